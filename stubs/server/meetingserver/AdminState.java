// Stands in for the meeting server: what the host pushed last: each meeting's screen on the tablets, each room's big screen.
package meetingserver;

import java.util.HashMap;
import java.util.Map;

public final class AdminState {
	/** mtId -> the screen pushed to all tablets ("mtAgenda", "mtVote", "mtFile", "mtEvaluate") */
	public final Map<String, String> ui = new HashMap<String, String>();
	/** roomId -> what the room's big screen shows ("a", "b", "d", "c:" + voteId, "media") */
	public final Map<String, String> bigScreen = new HashMap<String, String>();
}
