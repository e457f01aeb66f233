/*
 * Runs, on the main thread, a callback registered per URL once DownloadManager reports that URL's
 * download as successful with its file on disk. Callers enqueue the download themselves and then
 * register its id and callback with addDownload. Each completion broadcast rechecks every tracked
 * URL by querying DownloadManager. The two maps share URL keys. A callback is removed when posted,
 * so it runs at most once, but the id entry stays and is queried again on later broadcasts.
 */
package com.normero.android.devlib.common.upgrade.internal;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.normero.android.config.callback.Marker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@TargetApi(9)
public class AndroidDownloadDelegate extends BroadcastReceiver implements
		Marker {

	private Map<String, Long> downloadIds = new HashMap<String, Long>();
	private Map<String, Runnable> pendingCallbacks = new HashMap<String, Runnable>();

	/**
	 * Tracks a download that the caller has enqueued; callback runs once that download has
	 * finished.
	 */
	public void addDownload(String url, long downloadId, Runnable callback) {
		// A second call for the same URL replaces both the id and the callback.
		downloadIds.put(url, downloadId);
		pendingCallbacks.put(url, callback);
	}

	private File findDownloadedFile(DownloadManager manager, long downloadId) {
		// A negative id is treated as not finished, without querying.
		if (downloadId < 0) {
			return null;
		}
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
		Cursor cursor = manager.query(query);
		if (cursor == null) {
			return null;
		}
		File file = null;
		// The filter on both id and success status means an empty cursor stands for a download
		// that is still running, failed or unknown.
		if (cursor.moveToFirst()) {
			String uriString = cursor.getString(cursor
					.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			if (!TextUtils.isEmpty(uriString)) {
				file = new File(Uri.parse(uriString).getPath());
			}
		}
		// Reached whether or not a row was found, so the cursor is closed on every non-null path.
		cursor.close();
		return file;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			DownloadManager manager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Handler uiHandler = new Handler(Looper.getMainLooper());
			// Every tracked URL is checked on every broadcast, because the download id carried by
			// the intent is not read.
			for (String url : downloadIds.keySet()) {
				long downloadId = downloadIds.get(url);
				File downloadedFile = findDownloadedFile(manager, downloadId);
				// A successful row whose local file has since been deleted does not fire the
				// callback.
				if (downloadedFile != null && downloadedFile.exists()) {
					Runnable callback = pendingCallbacks.remove(url);
					if (callback != null) {
						uiHandler.post(callback);
					}
				}
			}
		}
	}

}
