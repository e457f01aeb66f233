/*
 * Hostname verifier that passes every check to the HttpsURLConnection default verifier captured
 * when this class loads, so its answers match that verifier's.
 */
package com.normero.android.ssl2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {

	private static final HostnameVerifier platformVerifier = HttpsURLConnection
			.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return platformVerifier.verify(hostname, session);
	}

}
