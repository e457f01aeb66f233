/*
 * Stand-in for the HTTP upload utility of the xUtils 2 library (its HttpUtils), which the app names
 * under obfuscated names (c.c.a.*) and which no registry serves. Only the members the app calls:
 * a(int) sets the timeout, a(method, url, params, callback) sends the request. The request goes out
 * as a multipart/form-data POST over HttpURLConnection on a background thread; the callback runs on
 * the main thread, with the response body as the String result.
 */
package c.c.a;

import c.c.a.c.d_2;

public class c_2 {

	int timeout = 15000;

	/** Connect and read timeout in milliseconds. */
	public void a(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Sends the request. May be called from any thread; the callback's onStart, then onSuccess or
	 * onFailure, run on the main thread.
	 */
	public void a(c.c.a.c.b.c_2.a_2 method, String url, d_2 params,
			c.c.a.c.a.d_2<String> callBack) {
		SendTask task = new SendTask(this, method, url, params, callBack);
		task.mainHandler.post(task);
	}
}
