/*
 * Volley request that asks for gzip responses and turns the body into an instance of responseClass
 * through JsonUtils. Volley calls getHeaders and getParams while sending. It then calls
 * parseNetworkResponse on a worker thread to build the result, and deliverResponse to hand that
 * result to the listener. Decoding, inflating and JSON failures all become a ParseError, which
 * Volley routes to the error listener instead.
 */
package com.normero.android.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.normero.android.util.JsonUtils;
import com.normero.android.util.Logger;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class GzipGsonRequest<T> extends Request<T> {
	/**
	 * Never changed after this point, so getHeaders always adds Accept-Encoding: gzip.
	 */
	private boolean acceptGzip = true;

	private Map<String, String> cachedHeaders;

	private final Class<T> responseClass;
	
    private final Map<String, String> params;
	private final Response.Listener<T> listener;
	
	public GzipGsonRequest(int method, String url, Class<T> responseClass,
				Map<String, String> params,Response.Listener<T> listener, Response.ErrorListener errorListener) {
			super(method, url, errorListener);
			 
			this.responseClass = responseClass;
			this.params = params;
			this.listener = listener;
			
			cachedHeaders = null;
	}


	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonStr = null;
			String contentType = response.headers.get("Content-Type");
			// The body counts as gzip when Content-Encoding is gzip, or when Content-Type equals
			// application/gzip;charset=UTF-8 ignoring case; any other content type, even one with
			// an extra space, is treated as plain text.
			if ("gzip".equalsIgnoreCase(response.headers.get("Content-Encoding"))
					|| contentType.equalsIgnoreCase("application/gzip;charset=UTF-8")) {
				// gzip-compressed body: inflate it before parsing
				GZIPInputStream gis = new GZIPInputStream(new BufferedInputStream(new ByteArrayInputStream(response.data)));
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					// Copies the inflated stream in 1 KB chunks until read returns -1 at the end
					// of the stream.
					byte[] buffer = new byte[1024];
					int index = 0;
					while ((index = gis.read(buffer)) != -1) {
						baos.write(buffer, 0, index);
					}
					final byte[] bytes = baos.toByteArray();
					// Inflated bytes are decoded with the platform default charset, not with the
					// header charset that plain bodies use.
					jsonStr = new String(bytes);
					baos.close();
				} finally {
					gis.close();
				}

			} else {
				// A plain body is decoded with the charset named in Content-Type, falling back to
				// Volley's default when none is given.
				jsonStr = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
			}
			Logger.info("jsonStr:" + jsonStr);

			// The cache entry built from the response headers lets Volley apply the server's
			// caching rules to this result.
			return Response.success(JsonUtils.fromJson(jsonStr,this.responseClass),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		} catch (IOException e) {
			// Reached when the gzip data is corrupt or truncated while inflating.
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
	protected void deliverResponse(T response) {
		this.listener.onResponse(response);
	}


	@Override
	public Map<String, String> getHeaders() {
		// The map is built on the first call and kept in cachedHeaders; later calls return that
		// same map with the Accept-Encoding entry put again.
		Map<String, String> hs = this.cachedHeaders;
		if (hs == null || hs.equals(Collections.emptyMap())) {
			this.cachedHeaders = new HashMap<String, String>();
		}
		if (acceptGzip){
			this.cachedHeaders.put("Accept-Encoding", "gzip");
		}
		return this.cachedHeaders;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

}
