// Stands in for the meeting server: its data in memory (site, rooms, staff, meetings, sessions), loaded from seed.json.
package meetingserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Core data is read from the seed sections "site", "rooms", "users" and "meetings". A module reads
 * its own section with section(name, type) and keeps its own state object with part(type).
 */
public final class State {
	public static class Site {
		public String title, subTitle, footer, type, loginBackground, splash, fileTool;
		/** feature key (e.g. "huiyikongjian") -> switched on */
		public Map<String, Boolean> features = new HashMap<String, Boolean>();
	}

	public static class Room {
		public String id, name;
		public int maxNo;
	}

	public static class User {
		public String userId, loginName, name, dept, password;
		/** "3" attendee, "4" host, "5" secretary */
		public String userType;
		/** id of a stored file */
		public String imgUrl;
	}

	public static class Meeting {
		public String mtId, title, subHead, welCome, roomId;
		/** "WAITING", "DOING" or "END", as the app compares them */
		public String state;
		public boolean release;
		/** userId of the host */
		public String host;
		public String startDatetime, endDatetime;
		/** userIds of everyone taking part, host and secretary included */
		public List<String> attendees = new ArrayList<String>();
		/** userIds who have signed in */
		public List<String> signed = new ArrayList<String>();
		/** userId -> when they signed in ("yyyy-MM-dd HH:mm") */
		public Map<String, String> signTimes = new HashMap<String, String>();
		/** seat number -> userId of the person whose seat it is */
		public Map<String, String> seats = new HashMap<String, String>();
		public boolean skipPwd;
		public int loginDirect;
		public String loginBtn, titleColor;
		/** id of a stored file */
		public String backGroundImg;
	}

	public static class Session {
		public String loginKey, userId, mtId, cookie;
	}

	private final JsonObject seed;
	private final Map<Class<?>, Object> parts = new HashMap<Class<?>, Object>();

	public final Site site;
	public final List<Room> rooms;
	public final List<User> users;
	public final List<Meeting> meetings;
	public final Map<String, Session> sessions = new LinkedHashMap<String, Session>();

	State(JsonObject seed) {
		this.seed = seed;
		site = section("site", Site.class);
		rooms = section("rooms", new TypeToken<List<Room>>() { }.getType());
		users = section("users", new TypeToken<List<User>>() { }.getType());
		meetings = section("meetings", new TypeToken<List<Meeting>>() { }.getType());
	}

	/** The time as the app shows it ("yyyy-MM-dd HH:mm"). */
	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	/** The seed section name parsed by Gson into type; null when the seed has no such section. */
	public <T> T section(String name, Class<T> type) {
		return MeetingServer.GSON.fromJson(seed.get(name), type);
	}

	public <T> T section(String name, Type type) {
		JsonElement e = seed.get(name);
		return e == null ? null : MeetingServer.GSON.<T>fromJson(e, type);
	}

	/**
	 * A module's own state object: one per class, made on first use by its constructor taking
	 * (State) or, failing that, its no-argument constructor.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> T part(Class<T> type) {
		Object p = parts.get(type);
		if (p == null) {
			try {
				try {
					Constructor<T> c = type.getDeclaredConstructor(State.class);
					c.setAccessible(true);
					p = c.newInstance(this);
				} catch (NoSuchMethodException e) {
					Constructor<T> c = type.getDeclaredConstructor();
					c.setAccessible(true);
					p = c.newInstance();
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot make " + type, e);
			}
			parts.put(type, p);
		}
		return (T) p;
	}

	public Room room(String id) {
		for (Room r : rooms) {
			if (r.id.equals(id)) {
				return r;
			}
		}
		return null;
	}

	public User user(String userId) {
		for (User u : users) {
			if (u.userId.equals(userId)) {
				return u;
			}
		}
		return null;
	}

	public User userByLogin(String loginName) {
		for (User u : users) {
			if (u.loginName != null && u.loginName.equals(loginName)) {
				return u;
			}
		}
		return null;
	}

	public Meeting meeting(String mtId) {
		for (Meeting m : meetings) {
			if (m.mtId.equals(mtId)) {
				return m;
			}
		}
		return null;
	}

	/** The meeting now running ("DOING") in the room, or null. */
	public Meeting runningMeeting(String roomId) {
		for (Meeting m : meetings) {
			if (m.roomId.equals(roomId) && "DOING".equals(m.state)) {
				return m;
			}
		}
		return null;
	}

	public Session session(String loginKey) {
		return loginKey == null ? null : sessions.get(loginKey);
	}

	/** Opens a session for the user in the meeting (mtId may be ""); returns it. */
	public Session newSession(String userId, String mtId) {
		Session s = new Session();
		s.loginKey = token();
		s.cookie = token();
		s.userId = userId;
		s.mtId = mtId;
		sessions.put(s.loginKey, s);
		return s;
	}

	/** Ends and returns the other sessions of the user. */
	public List<Session> endSessionsOf(String userId) {
		List<Session> ended = new ArrayList<Session>();
		for (Iterator<Session> it = sessions.values().iterator(); it.hasNext();) {
			Session s = it.next();
			if (s.userId.equals(userId)) {
				ended.add(s);
				it.remove();
			}
		}
		return ended;
	}

	static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * A data file beside the server code: first as a class path resource, then under stubs/server
	 * of the working directory (the project folder).
	 */
	static InputStream open(String name) throws IOException {
		InputStream in = State.class.getClassLoader().getResourceAsStream(name);
		if (in != null) {
			return in;
		}
		File f = new File("stubs" + File.separator + "server", name);
		if (f.isFile()) {
			return new FileInputStream(f);
		}
		throw new IOException("meeting server data file not found: " + name);
	}

	static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	static State load() throws IOException {
		String text = new String(read(open("seed.json")), StandardCharsets.UTF_8);
		return new State(MeetingServer.GSON.fromJson(text, JsonObject.class));
	}
}
