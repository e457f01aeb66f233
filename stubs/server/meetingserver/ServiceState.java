// Stands in for the meeting server: the attendees' service calls (ChatServiceModule; the host answers them).
package meetingserver;

import java.util.ArrayList;
import java.util.List;

/** Every service call made, oldest first; ids count up from 1. */
public final class ServiceState {
	public static final class ServiceCall {
		/** id: the call's id; userId: who called; content: the things asked for, e.g. "白开水,茶" */
		public String id, mtId, userId, content, callTime;
		/** "0" waiting for the host, "1" answered */
		public String state;
	}

	public final List<ServiceCall> calls = new ArrayList<ServiceCall>();
}
