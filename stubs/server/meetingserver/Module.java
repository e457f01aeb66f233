// Stands in for the meeting server: one area's set of calls (see MeetingServer for how to add one).
package meetingserver;

public interface Module {
	void install(MeetingServer s);
}
