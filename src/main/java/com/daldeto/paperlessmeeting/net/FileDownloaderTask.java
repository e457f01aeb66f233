/*
 * Opens the connection and adds the session cookie. When params exist it writes a form body, which
 * makes the request a POST. It then requires HTTP 200, copies the response into the callback's
 * file and posts a FileDownloaderResult. Every exception, including a non-200 status, ends in the
 * catch.
 */
package com.daldeto.paperlessmeeting.net;

import com.daldeto.paperlessmeeting.download.http.DownloadCallback;
import com.daldeto.paperlessmeeting.download.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The download itself, run on FileDownloader's background thread. A partly written file is
 * removed when the download fails.
 */
class FileDownloaderTask implements Runnable {
	final FileDownloader downloader;
	final String url;
	final String sessionId;
	final RequestParams params;
	final DownloadCallback callback;

	FileDownloaderTask(FileDownloader downloader, String url, String sessionId, RequestParams params,
			DownloadCallback callback) {
		this.downloader = downloader;
		this.url = url;
		this.sessionId = sessionId;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The target comes from the callback, so the same path is written, deleted on failure and
		// reported in both outcomes.
		File file = new File(callback.getFilePath());
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Allows 15 s to connect and 30 s between reads; a timeout throws into the catch like
			// any other failure.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (sessionId != null && sessionId.length() > 0) {
				connection.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
			}
			// Without params the request stays a GET. Keys and values are URL-encoded in map order
			// and a null value becomes empty, so {a="x y", b=null} gives "a=x+y&b=".
			if (params != null) {
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
				byte[] bytes = body.toString().getBytes("UTF-8");
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(bytes);
				out.close();
			}
			int status = connection.getResponseCode();
			// Only 200 counts: any other code, even another 2xx, throws before the file is opened.
			if (status != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				throw new IOException("download of " + downloader.fileName + " failed: HTTP " + status);
			}
			File parent = file.getParentFile();
			// Makes missing parent folders first; if that fails, it is reported like any download
			// error.
			if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
				throw new IOException("cannot make " + parent);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
			// Posted only after the streams are closed, so the callback sees a complete file.
			downloader.mainHandler.post(new FileDownloaderResult(callback, file.getAbsolutePath(), null));
		} catch (Exception e) {
			file.delete();
			downloader.mainHandler.post(new FileDownloaderResult(callback, file.getAbsolutePath(), e));
		}
	}
}
