/*
 * Installs process-wide HTTPS defaults for HttpsURLConnection: a hostname verifier and a TLS
 * socket factory built on this trust manager. Client and server certificate checks are passed to
 * the platform's default X509 trust manager. That manager is looked up on first use and cached, so
 * chains are judged against the system trust store. install affects every later HttpsURLConnection
 * in the process.
 */
package com.normero.android.ssl2;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager which checks certificates against the platform's default trust store.
 * 
 */
public class TrustAllManager implements X509TrustManager {

	/**
	 * Returned by getAcceptedIssuers; nothing in this class fills it.
	 */
	private static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};
	/**
	 * Kept across calls so repeated installs reuse the same trust manager array.
	 */
	private static TrustManager[] sslManagers;
	private static X509TrustManager platformTrustManager;

	/**
	 * Synchronized, so concurrent first checks run one lookup. A failed lookup leaves the field
	 * null, so the next call tries again.
	 */
	private static synchronized X509TrustManager getPlatformTrustManager()
			throws CertificateException {
		if (platformTrustManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default trust anchors.
				factory.init((KeyStore) null);
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						platformTrustManager = (X509TrustManager) manager;
						// The first X509 manager in the factory's list is the one used.
						break;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			if (platformTrustManager == null) {
				// The exception reaches the check methods, so every chain is rejected while no
				// manager is found.
				throw new CertificateException("No X509TrustManager available");
			}
		}
		return platformTrustManager;
	}

	public static void install() {
		// On the first install, creating the verifier loads its class before the default is
		// replaced, so it captures the previous default rather than itself.
		HttpsURLConnection.setDefaultHostnameVerifier(new TrustAllHostnameVerifier());
		// Use TrustManagers previously instantiate, if existing.
		if (sslManagers == null)
			sslManagers = new TrustManager[] { new TrustAllManager() };

		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, sslManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		// Instantiate the SocketFactory
		SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

		// Set the default SocketFactory
		HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
	}

	@Override
	public void checkClientTrusted(X509Certificate[] cert, String oauthType)
			throws CertificateException {
		// Each check may trigger the lazy lookup, and a lookup failure surfaces here as
		// CertificateException.
		getPlatformTrustManager().checkClientTrusted(cert, oauthType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] cert, String oauthType)
			throws CertificateException {
		getPlatformTrustManager().checkServerTrusted(cert, oauthType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return acceptedIssuers;
	}
}
