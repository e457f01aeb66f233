// Stands in for the meeting server: its start, its HTTP side on 127.0.0.1:8888 (routing, replies) and its parts.
package meetingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Adding a module: write XxxModule implements Module in this package; its install(MeetingServer s)
 * registers each call with s.post("/pad/mmt/...", c -> ...). The handler reads c.param("mtId"),
 * c.session() / c.user() (a loginKey sent is checked before the handler runs), c.upload("mtFile")
 * or c.store("mtFile"), and returns Reply.ok().with("field", value) with the fields named as the
 * app's model class names them, a Files.StoredFile to send a download, or throws new Fail("msg")
 * (code "0"). Data of its own goes in its own section of seed.json, read with
 * s.state.section("xxx", Type); state of its own in a class of its own, got with
 * s.state.part(XxxState.class). A state change the app listens for is announced with
 * s.hub.toMeeting / toRoom / toUser / toLoginKey(id, "event", payload). Then add one line
 * "new XxxModule()," to Modules.ALL. Handlers run one at a time, so state needs no locks of its own.
 */
public final class MeetingServer {
	/** Loopback address to bind (-Dmeeting.host, e.g. 127.0.0.2 when two test runs share a machine). */
	public static final String HOST = System.getProperty("meeting.host", "127.0.0.1");
	public static final int HTTP_PORT = 8888;
	public static final int SOCKET_PORT = 8071;
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static MeetingServer instance;

	public volatile State state;
	public final Files files = new Files();
	public final Hub hub;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Object lock = new Object();

	private MeetingServer() throws IOException {
		reset();
		hub = new Hub(HOST, SOCKET_PORT);
	}

	/** Starts the server once per JVM; later calls return the running one. */
	public static synchronized MeetingServer start() {
		if (instance == null) {
			try {
				MeetingServer s = new MeetingServer();
				s.open();
				instance = s;
			} catch (IOException e) {
				throw new IllegalStateException("meeting server did not start", e);
			}
		}
		return instance;
	}

	/** Puts the state and the stored files back to the seed (tests start from it). */
	public void reset() throws IOException {
		synchronized (lock) {
			state = State.load();
			files.clear();
			files.load(state.section("files", new TypeToken<List<Files.Seeded>>() { }.getType()));
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("meeting server: http://" + HOST + ":" + HTTP_PORT + "/  socket.io: http://" + HOST + ":" + SOCKET_PORT + "/");
		new CountDownLatch(1).await();
	}

	private void open() throws IOException {
		files.install(this);
		for (Module m : Modules.ALL) {
			m.install(this);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "meeting-server-http");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::serve);
		http.start();
	}

	/** Registers the call at path (POST, or GET with a query string). */
	public void post(String path, Handler h) {
		if (routes.put(path, h) != null) {
			throw new IllegalStateException("two handlers for " + path);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		Object out;
		Call c = null;
		try {
			c = new Call(this, ex);
			Handler h = routes.get(c.path);
			synchronized (lock) {
				if (h != null) {
					if (c.has("loginKey")) {
						c.session();
					}
					out = h.handle(c);
				} else if (c.path.startsWith("/files/")) {
					out = Fail.unless(files.byPath(c.path), "文件不存在");
				} else {
					System.out.println("meeting server: no call " + c.method + " " + c.path);
					out = null;
				}
			}
			if (out == null && h != null) {
				out = Reply.ok();
			}
		} catch (Fail f) {
			out = Reply.fail(f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			out = Reply.fail(String.valueOf(e));
		}
		try {
			if (out == null) {
				send(ex, 404, "application/json;charset=UTF-8", GSON.toJson(Reply.fail("no such call")).getBytes(StandardCharsets.UTF_8));
			} else if (out instanceof Files.StoredFile) {
				Files.StoredFile f = (Files.StoredFile) out;
				ex.getResponseHeaders().set("Content-Disposition", "attachment; filename*=UTF-8''" + encode(f.name));
				send(ex, 200, f.contentType(), f.data);
			} else {
				if (c != null && c.setCookie != null) {
					ex.getResponseHeaders().add("Set-Cookie", c.setCookie);
				}
				send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		Headers h = ex.getResponseHeaders();
		h.set("Content-Type", type);
		h.set("Cache-Control", "no-store");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static String encode(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
	}
}
