/*
 * Part of the stand-in for xUtils 2's HttpUtils (see c_2). It runs three times: on the main thread
 * it calls onStart and starts a worker thread; on the worker it sends one multipart POST and posts
 * itself back; on the main thread again it hands the answer to the callback.
 */
package c.c.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import c.c.a.b.b_2;
import c.c.a.c.d_2;
import c.c.a.c.e_2;

class SendTask implements Runnable {
	final c_2 owner;
	final c.c.a.c.b.c_2.a_2 method;
	final String url;
	final d_2 params;
	final c.c.a.c.a.d_2<String> callBack;

	final Handler mainHandler = new Handler(Looper.getMainLooper());

	private int stage;
	private String result;
	private b_2 error;

	SendTask(c_2 owner, c.c.a.c.b.c_2.a_2 method, String url, d_2 params,
			c.c.a.c.a.d_2<String> callBack) {
		this.owner = owner;
		this.method = method;
		this.url = url;
		this.params = params;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		if (stage == 0) {
			stage = 1;
			callBack.onStart();
			new Thread(this).start();
		} else if (stage == 1) {
			try {
				// Progress is never passed to onLoading while the body is sent, unlike xUtils,
				// which reports upload progress there.
				result = send();
			} catch (IOException e) {
				error = new b_2(e);
			}
			stage = 2;
			mainHandler.post(this);
		} else if (error == null) {
			callBack.onSuccess(new e_2<String>(result));
		} else {
			callBack.onFailure(error, error.getMessage());
		}
	}

	private String send() throws IOException {
		String boundary = "----upload" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(owner.timeout);
			conn.setReadTimeout(owner.timeout);
			conn.setRequestMethod(method.name());
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, String> text : params.texts.entrySet()) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ text.getKey() + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
						+ text.getValue() + "\r\n");
			}
			for (Map.Entry<String, File> file : params.files.entrySet()) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ file.getKey() + "\"; filename=\"" + file.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				InputStream in = new FileInputStream(file.getValue());
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				write(out, "\r\n");
			}
			write(out, "--" + boundary + "--\r\n");
			out.close();
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				copy(in, body);
			} finally {
				in.close();
			}
			return new String(body.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
