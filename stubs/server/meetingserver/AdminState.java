// Stands in for the meeting server: what only the host's console sets: each room's big screen, who may share a screen or project.
package meetingserver;

import java.util.HashMap;
import java.util.Map;

public final class AdminState {
	/** roomId -> what the room's big screen shows ("a", "b", "d", "c:" + voteId, "media") */
	public final Map<String, String> bigScreen = new HashMap<String, String>();
	/** mtStaffId (mtId + ":" + userId) -> "1" may share its screen, else "0" */
	public final Map<String, String> screenRoles = new HashMap<String, String>();
	/** mtStaffId -> "1" may project to the room, else "0" */
	public final Map<String, String> projectionRoles = new HashMap<String, String>();

	public static String staffId(String mtId, String userId) {
		return mtId + ":" + userId;
	}

	public String role(Map<String, String> roles, String mtStaffId) {
		String r = roles.get(mtStaffId);
		return r == null ? "0" : r;
	}
}
