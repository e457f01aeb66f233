/*
 * X509 trust manager that finds the platform's default X509 trust manager once, when the class
 * loads. It forwards every client and server check to it. If none was found, each check throws
 * CertificateException and no accepted issuers are reported.
 */
package com.normero.android.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager
{
	// 证书校验交给系统默认的信任管理器
	private static final X509TrustManager systemTrustManager = findSystemTrustManager();

	private static X509TrustManager findSystemTrustManager()
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers())
			{
				if (manager instanceof X509TrustManager)
				{
					// The first X509 manager the factory returns is the one used.
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e)
		{
			e.printStackTrace();
		}
		// Null if the lookup threw or no X509 manager was present.
		return null;
	}

	@Override
	public void checkClientTrusted(java.security.cert.X509Certificate[] arg,
			String arg1) throws CertificateException
	{
		if (systemTrustManager == null)
			throw new CertificateException("No system trust manager available");
		systemTrustManager.checkClientTrusted(arg, arg1);
	}

	@Override
	public void checkServerTrusted(java.security.cert.X509Certificate[] arg0,
			String arg1) throws CertificateException
	{
		if (systemTrustManager == null)
			throw new CertificateException("No system trust manager available");
		systemTrustManager.checkServerTrusted(arg0, arg1);
	}

	@Override
	public java.security.cert.X509Certificate[] getAcceptedIssuers()
	{
		return systemTrustManager != null ? systemTrustManager
				.getAcceptedIssuers() : emptyIssuers; // to avoid allocation
	}

	/**
	 * Declared after systemTrustManager but read only from instance methods, which run after class
	 * initialization has finished.
	 */
	private static final X509Certificate[] emptyIssuers = new X509Certificate[0];

}
