/*
 * A null error means success: run calls onSuccess with the absolute path, and otherwise calls
 * onFailure with the error. FileDownloaderTask builds one and posts it to the main thread.
 */
package com.daldeto.paperlessmeeting.net;

import com.daldeto.paperlessmeeting.download.http.DownloadCallback;

/**
 * Hands a download's outcome to its callback on the main thread.
 */
class FileDownloaderResult implements Runnable {
	final DownloadCallback callback;
	final String filePath;
	final Throwable error;

	FileDownloaderResult(DownloadCallback callback, String filePath, Throwable error) {
		this.callback = callback;
		this.filePath = filePath;
		this.error = error;
	}

	@Override
	public void run() {
		if (error == null) {
			callback.onSuccess(filePath);
		} else {
			callback.onFailure(error);
		}
	}
}
