// Stands in for the meeting server: what each meeting's screens show (a tablet's screen share or an external channel) and what its room projectors show.
package meetingserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

/** Seed section "screen": {"channels": {roomId: [chId, ...]}}, the external signal channels of each room. */
public final class ShareState {
	/** What the meeting's screens show: a tablet's share (userId) or an external channel (channelId), at url. */
	public static final class Screen {
		public String userId, channelId, url;
	}

	/** One projection: who or which channel is projected (id), under which name, from which url. */
	public static final class Projection {
		public String id, name, url;
	}

	public final Map<String, List<String>> channels;
	/** mtId -> what its screens show (absent: nothing) */
	public final Map<String, Screen> screens = new HashMap<String, Screen>();
	/** mtId -> (id -> projection) */
	public final Map<String, Map<String, Projection>> projections = new HashMap<String, Map<String, Projection>>();

	ShareState(State s) {
		Map<String, Map<String, List<String>>> seed = s.section("screen", new TypeToken<Map<String, Map<String, List<String>>>>() { }.getType());
		channels = seed.get("channels");
	}

	/** The RTMP address the meeting's streams go to (the media server). */
	public static String mediaServer() {
		return "rtmp://" + MeetingServer.HOST + "/live/";
	}

	public Map<String, Projection> projections(String mtId) {
		Map<String, Projection> p = projections.get(mtId);
		if (p == null) {
			p = new LinkedHashMap<String, Projection>();
			projections.put(mtId, p);
		}
		return p;
	}
}
