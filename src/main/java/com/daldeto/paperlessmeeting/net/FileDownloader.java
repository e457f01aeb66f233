/*
 * Each download call starts a new thread that runs FileDownloaderTask. The task writes to the
 * callback's path and posts a FileDownloaderResult through mainHandler. Calls are neither queued
 * nor cancellable, and fileName only labels error messages.
 */
package com.daldeto.paperlessmeeting.net;

import android.content.Context;
import android.os.Handler;

import com.daldeto.paperlessmeeting.download.http.DownloadCallback;
import com.daldeto.paperlessmeeting.download.http.RequestParams;

/**
 * Downloads a file over HTTP on a background thread into the path its callback was given, and
 * reports the result on the main thread.
 */
public class FileDownloader {
	final String fileName;
	final Handler mainHandler;

	public FileDownloader(Context context, String fileName) {
		this.fileName = fileName;
		// Bound to the main looper, so every posted result runs on the main thread.
		this.mainHandler = new Handler(context.getMainLooper());
	}

	/**
	 * A plain GET of url.
	 */
	public void download(String url, DownloadCallback callback) {
		download(url, null, null, callback);
	}

	/**
	 * POSTs params as a form when they are given, and sends the session cookie JSESSIONID when
	 * sessionId is given.
	 */
	public void download(String url, String sessionId, RequestParams params, DownloadCallback callback) {
		new Thread(new FileDownloaderTask(this, url, sessionId, params, callback), "download").start();
	}
}
