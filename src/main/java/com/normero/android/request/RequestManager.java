/*
 * Sends POST requests through the shared Volley queue and reports the parsed model to a
 * caller-supplied LoadListener. load sends a plain gzip-accepting request with no dialog.
 * loadWithDialog shows a loading dialog and sends a request that carries the session cookie. Both
 * methods reuse the success and error callbacks built in the constructor, which read loadListener
 * and loadingDialog from this object.
 */
package com.normero.android.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.normero.android.util.StringUtils;
import com.normero.android.devlib.widget.LoadingDialog;

import java.util.HashMap;

public class RequestManager<T> {
	private Response.Listener<T> successListener;
	private Response.ErrorListener errorListener;
	private final String loadingMessage = "正在努力加载...";
	private final String uploadingMessage = "正在上传,请耐心等待...";
	LoadingDialog loadingDialog;
	LoadListener<T> loadListener;
	private boolean dialogShowing = false;

	
	public RequestManager() {
		this.successListener = new SuccessListener(this);
		this.errorListener = new ErrorListener(this);
	}
	
	private void showLoadingDialog(Context context,String loadingMessage) {
		if (loadingDialog == null)
			loadingDialog = LoadingDialog.show(context,
					StringUtils.isEmpty(loadingMessage) ? this.loadingMessage
							: loadingMessage, true, true, null);
	}

	private <T> void applyRetryPolicy(Request<T> request) {
		request.setRetryPolicy(new DefaultRetryPolicy(
				20000, 1, 1.0f));
	}
	
	/**
	 * Unlike loadWithDialog, this method checks neither the url nor the listener: if loadListener
	 * is unset, the callbacks skip the notification and the result is dropped.
	 */
	public void load(Context context, String url, Class<T> modelClass,HashMap<String, String> params) {
		Request<T> request = new GzipGsonRequest<T>(
				GzipGsonRequest.Method.POST, url, modelClass,params, 
				successListener, errorListener);
		applyRetryPolicy(request);
		// The Context becomes the request's tag, so VolleyManager.cancelAll(context) cancels every
		// request started with that context.
		VolleyManager.addRequest(request, context);
	}
	
	public void loadWithDialog(Context context,String loadingMessage,String url,Class<T> modelClass,HashMap<String, String> params) {
		if(StringUtils.isEmpty(url))
			return;
		// Checked before the dialog opens, so a call without a listener throws without leaving a
		// dialog on screen.
		if (loadListener == null) {
			throw new IllegalArgumentException("OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
		}
		showLoadingDialog(context,loadingMessage);
		//请求方式：Request.Method.GET/POST
		SessionGsonRequest<T> request = new SessionGsonRequest<T>(
				GzipGsonRequest.Method.POST,url,
				modelClass,params, successListener,errorListener);
		applyRetryPolicy(request);
		VolleyManager.addRequest(request, context);

	}

	public void setOnLoadCompleteListener(LoadListener<T> loadListener) {
		this.loadListener = loadListener;
	}

	public static interface LoadListener<T> {
		void onLoadComplete(T result);
	}
}
