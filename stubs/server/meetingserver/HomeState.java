// Stands in for the meeting server: the state of the meeting home (menu settings, the host's screen switch).
package meetingserver;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Got with state.part(HomeState.class); the settings come from the seed section "home". */
public final class HomeState {
	/** What the meeting home shows besides the meeting itself. */
	public static final class Settings {
		/** the enabled tiles and float menu entries, e.g. "toupiaobiaojue,huiyipingfen" */
		public String cusMenuRole = "";
		/** "blue" or "transparent" */
		public String btnColor;
		/** id of a stored file */
		public String logo;
		/** page of the Tencent meeting */
		public String tencentMt;
	}

	/** mtId -> settings */
	public final Map<String, Settings> settings;
	/** mtId -> the screen the host last switched the tablets to (mtAgenda, mtVote, mtFile, mtEvaluate) */
	public final Map<String, String> ui = new HashMap<String, String>();

	HomeState(State s) {
		Map<String, Settings> seeded = s.section("home", new TypeToken<LinkedHashMap<String, Settings>>() { }.getType());
		settings = seeded == null ? new LinkedHashMap<String, Settings>() : seeded;
	}
}
