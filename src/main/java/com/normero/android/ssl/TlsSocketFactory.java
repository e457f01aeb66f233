/*
 * Apache HttpClient socket factory that produces TLS sockets. Its SSLContext uses TrustAllManager,
 * which passes certificate checks to the platform trust manager. connectSocket optionally binds
 * locally, connects using the timeouts in HttpParams and then checks the hostname. The layered
 * createSocket wraps an already connected socket and runs the same hostname check. A failed check
 * closes the socket before throwing.
 */
package com.normero.android.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory
{
	/**
	 * Built eagerly when the class loads; every caller shares this one instance.
	 */
	private static final TlsSocketFactory instance = new TlsSocketFactory();
	private SSLSocketFactory socketFactory;

	private SSLContext sslContext;

	private TlsSocketFactory()
	{
		TrustManager[] tm = new TrustManager[] { new TrustAllManager() };
		try
		{
			sslContext = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered.
			sslContext.init(null, tm, new SecureRandom());
			socketFactory = sslContext.getSocketFactory();

		} catch (NoSuchAlgorithmException | KeyManagementException e)
		{
		}
	}

	public static TlsSocketFactory getInstance()
	{
		return instance;
	}

	@Override
	public Socket connectSocket(Socket socket, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException
	{
		if (host == null)
		{
			throw new IllegalArgumentException("Target host may not be null.");
		}
		if (params == null)
		{
			throw new IllegalArgumentException("Parameters may not be null.");
		}

		// A socket passed in must already be an SSLSocket, or the cast fails; null creates a
		// fresh, unconnected one.
		SSLSocket sslsock = (SSLSocket) ((socket != null) ? socket
				: createSocket());
		// Binds only when a local address or a positive port was asked for.
		if ((localAddress != null) || (localPort > 0))
		{

			// negative ports are invalid for InetSocketAddress
			if (localPort < 0)
				localPort = 0;

			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslsock.bind(isa);
		}

		// Both values are in milliseconds; 0 means wait without limit.
		int timeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);

		sslsock.connect(remoteAddress, timeout);

		// Set after connecting, so it governs reads, not the connect itself.
		sslsock.setSoTimeout(soTimeout);

		// getSession inside the check starts the handshake if none has run yet, so certificate
		// validation also happens here.
		verifyHostname(sslsock, host);

		return sslsock;
	}

	@Override
	public Socket createSocket() throws IOException
	{
		return (SSLSocket) socketFactory.createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException
	{
		// Layers TLS over an existing socket; autoClose closes that socket when the TLS socket
		// closes.
		SSLSocket sslsock = (SSLSocket) socketFactory.createSocket(socket, host, port,
				autoClose);
		verifyHostname(sslsock, host);
		return sslsock;
	}

	private static void verifyHostname(SSLSocket sslsock, String host) throws IOException
	{
		// Uses HttpsURLConnection's default hostname verifier against the session's peer
		// certificate.
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslsock.getSession()))
		{
			sslsock.close();
			throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
		}
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException
	{
		// Reports true for any socket, including null.
		return true;
	}

}
