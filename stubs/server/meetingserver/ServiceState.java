// Stands in for the meeting server: the attendees' service calls and whether a host has answered them.
package meetingserver;

import java.util.ArrayList;
import java.util.List;

public final class ServiceState {
	public static final class ServiceCall {
		public String id, mtId, userId, content, callTime;
		public boolean responded;
	}

	/** Oldest first. */
	public final List<ServiceCall> calls = new ArrayList<ServiceCall>();
	private int next = 1;

	ServiceCall add(String mtId, String userId) {
		ServiceCall sc = new ServiceCall();
		sc.id = "s" + next++;
		sc.mtId = mtId;
		sc.userId = userId;
		calls.add(sc);
		return sc;
	}

	public ServiceCall byId(String id) {
		for (ServiceCall sc : calls) {
			if (sc.id.equals(id)) {
				return sc;
			}
		}
		return null;
	}
}
