/*
 * Volley request that keeps a server session across calls by storing the JSESSIONID cookie in a
 * PreferenceStore. getHeaders adds the stored id to the Cookie header of each request it sends.
 * parseNetworkResponse saves each response's Set-Cookie value before turning the JSON body into
 * responseClass through JsonUtils. All instances read and write the same JSESSIONID key, so the
 * latest saved session is the one every later request sends.
 */
package com.normero.android.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.config.store.SharedPrefsStore;
import com.normero.android.util.JsonUtils;
import com.normero.android.util.StringUtils;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SessionGsonRequest<T> extends Request<T> {
	
	private PreferenceStore sessionPrefs = null;

	private final Class<T> responseClass;
	
    private final Map<String, String> params;
	private final Response.Listener<T> listener;
	
	public SessionGsonRequest(int method, String url, Class<T> responseClass,
			Map<String, String> params,Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		 
		this.responseClass = responseClass;
		this.params = params;
		this.listener = listener;
		
		// The store is opened in the constructor, so it is ready before Volley calls getHeaders or
		// parseNetworkResponse.
		if (sessionPrefs == null)
			sessionPrefs = SharedPrefsStore.getInstance(GlobalApplication.getAppContext());

		if (!sessionPrefs.isReady()) {
			sessionPrefs.open();
		}
	}


	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The body is decoded with the Content-Type charset only; unlike GzipGsonRequest, this
			// class has no inflate step.
			String jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Log.i("Server json str", "jsonStr:"+jsonStr);
			//保存服务器回传session	
			saveSessionCookie(response.headers);
			
			return Response.success(JsonUtils.fromJson(jsonStr,responseClass),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	/**
     * Add the stored session cookie.
     */
    public final void addSessionCookie(Map<String,String> headers) {
        // An empty stored id means no session exists yet, and the headers are left unchanged.
        String sessionId = sessionPrefs.getString("JSESSIONID", "");
        if (sessionId.length() > 0) {
			final StringBuilder builder = new StringBuilder();
			builder.append("JSESSIONID");
			builder.append("=");
			builder.append(sessionId);
			// The session goes in front of any existing Cookie value: for example, a stored id abc
			// and a Cookie of lang=en give JSESSIONID=abc; lang=en.
			if (headers.containsKey("Cookie")) {
				builder.append("; ");
				builder.append(headers.get("Cookie"));
			}
			headers.put("Cookie", builder.toString());
		}
    }

    /**
     * Store any session cookie in the response headers.
     */
    public final void saveSessionCookie(Map<String,String> headers) {
        // Only a Set-Cookie value that starts with JSESSIONID is saved; response.headers keeps a
        // single value per header name.
        if (headers.containsKey("Set-Cookie")&& headers.get("Set-Cookie").startsWith("JSESSIONID")) {
			String cookie = headers.get("Set-Cookie");
			if(!StringUtils.isEmpty(cookie)){
				// Keeps the text before the first ';' and after the first '='; for example,
				// JSESSIONID=abc=1; Path=/ stores abc=1.
				String[] splitCookie = cookie.split(";");
				String[] splitSessionId = splitCookie[0].split("=", 2);
				cookie = splitSessionId[1];
				sessionPrefs.setString("JSESSIONID", cookie);
			}
        }
    }
    
    @Override
	public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's base implementation returns an empty map by default, so the check below
        // replaces it with a HashMap that the cookie can be written into.
        Map<String, String> headers = super.getHeaders();

        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        addSessionCookie(headers);
        return headers;
    }
    
	@Override
	protected Map<String, String> getParams() {
		return params;
	}

}
