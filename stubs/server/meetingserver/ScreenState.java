// Stands in for the meeting server: who may share a screen or project, who shares now (one a meeting) and who projects.
package meetingserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScreenState {
	public static final class Share {
		public String id, userId;
	}

	/** mtStaffId (mtId + ":" + userId) -> "1" may share its screen, else "0" */
	public final Map<String, String> screenRoles = new HashMap<String, String>();
	/** mtStaffId -> "1" may project to the room, else "0" */
	public final Map<String, String> projectionRoles = new HashMap<String, String>();
	/** mtId -> the share running now */
	public final Map<String, Share> shares = new HashMap<String, Share>();
	/** mtId -> userIds projecting now */
	public final Map<String, List<String>> projecting = new HashMap<String, List<String>>();
	private int next = 1;

	public static String staffId(String mtId, String userId) {
		return mtId + ":" + userId;
	}

	public String role(Map<String, String> roles, String mtStaffId) {
		String r = roles.get(mtStaffId);
		return r == null ? "0" : r;
	}

	Share startShare(String mtId, String userId) {
		Share sh = new Share();
		sh.id = "share" + next++;
		sh.userId = userId;
		shares.put(mtId, sh);
		return sh;
	}

	public List<String> projecting(String mtId) {
		List<String> p = projecting.get(mtId);
		if (p == null) {
			p = new ArrayList<String>();
			projecting.put(mtId, p);
		}
		return p;
	}
}
