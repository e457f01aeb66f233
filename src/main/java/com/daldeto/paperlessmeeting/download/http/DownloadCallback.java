/*
 * FileDownloaderTask reads getFilePath to decide where to write, and a FileDownloaderResult later
 * calls onSuccess or onFailure. Neither does more than log here, so callers subclass and override
 * them.
 */
package com.daldeto.paperlessmeeting.download.http;

import android.util.Log;

/**
 * Result of a FileDownloader download. The file is written to the path given here; both methods
 * are called on the main thread.
 */
public class DownloadCallback {
	private final String filePath;

	public DownloadCallback(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath the path the file was written to
	 */
	public void onSuccess(String filePath) {
	}

	public void onFailure(Throwable error) {
		Log.w("DownloadCallback", "download to " + filePath + " failed", error);
	}
}
