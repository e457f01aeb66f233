// Stands in for the meeting server: one incoming call (form and multipart params, uploads, headers, session cookie).
package meetingserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Call {
	/** A file part of a multipart/form-data body. */
	public static final class Upload {
		public final String field, fileName, contentType;
		public final byte[] data;

		Upload(String field, String fileName, String contentType, byte[] data) {
			this.field = field;
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	public final MeetingServer server;
	public final State state;
	public final String method, path;
	private final HttpExchange ex;
	private final Map<String, String> params = new HashMap<String, String>();
	private final Map<String, Upload> uploads = new HashMap<String, Upload>();
	String setCookie;

	Call(MeetingServer server, HttpExchange ex) throws IOException {
		this.server = server;
		this.state = server.state;
		this.ex = ex;
		method = ex.getRequestMethod();
		path = ex.getRequestURI().getPath();
		parseForm(ex.getRequestURI().getRawQuery());
		byte[] body = State.read(ex.getRequestBody());
		String type = header("Content-Type");
		String lower = type == null ? "" : type.toLowerCase();
		if (lower.startsWith("multipart/form-data")) {
			parseMultipart(body, boundary(type));
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1));
		}
	}

	/** A form parameter (body or query string); "" when absent. */
	public String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** A file part of a multipart body, or null. */
	public Upload upload(String field) {
		return uploads.get(field);
	}

	/** Stores the file part in the server's files and returns it; null when there is no such part. */
	public Files.StoredFile store(String field) {
		Upload u = uploads.get(field);
		return u == null ? null : server.files.add(u.fileName, u.data);
	}

	public String header(String name) {
		return ex.getRequestHeaders().getFirst(name);
	}

	/** The JSESSIONID cookie sent, or null. */
	public String cookie() {
		String all = header("Cookie");
		if (all != null) {
			for (String c : all.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
					return kv[1];
				}
			}
		}
		return null;
	}

	/** The session of the loginKey sent; refuses the call when it is missing or unknown. */
	public State.Session session() {
		return Fail.unless(state.session(param("loginKey")), "登录已失效，请重新登录");
	}

	/** The user of the session. */
	public State.User user() {
		return Fail.unless(state.user(session().userId), "用户不存在");
	}

	/** Answers Set-Cookie: JSESSIONID for the session (on login). */
	public void login(State.Session s) {
		setCookie = "JSESSIONID=" + s.cookie + "; Path=/";
	}

	/** "http://host:8888" as the caller reached this server. */
	public String base() {
		String host = header("Host");
		if (host == null) {
			host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
		}
		return "http://" + host;
	}

	/** The download URL of a stored file; "" for none. */
	public String url(Files.StoredFile f) {
		return f == null ? "" : base() + Files.path(f);
	}

	/** The download URL of the stored file with that id; "" for none. */
	public String url(String fileId) {
		return url(server.files.get(fileId));
	}

	private void parseForm(String raw) throws UnsupportedEncodingException {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	private static String boundary(String type) {
		for (String p : type.split(";")) {
			p = p.trim();
			if (p.toLowerCase().startsWith("boundary=")) {
				String b = p.substring("boundary=".length());
				return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
			}
		}
		return "";
	}

	private void parseMultipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int headEnd = indexOf(body, blank, start);
			int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
			if (next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			if (name != null) {
				if (fileName != null) {
					uploads.put(name, new Upload(name, fileName, partType(head), data));
				} else {
					params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		String k = " " + key + "=\"";
		int i = head.indexOf(k);
		if (i < 0) {
			k = ";" + key + "=\"";
			i = head.indexOf(k);
		}
		if (i < 0) {
			return null;
		}
		int from = i + k.length();
		int to = head.indexOf('"', from);
		return to < 0 ? null : head.substring(from, to);
	}

	private static String partType(String head) {
		for (String line : head.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-type:")) {
				return line.substring("content-type:".length()).trim();
			}
		}
		return "application/octet-stream";
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
