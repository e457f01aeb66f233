// Stands in for the meeting server: the list of installed modules, one line each.
package meetingserver;

final class Modules {
	static final Module[] ALL = {
		new StartLoginModule(),
		new MeetingInfoModule(),
		new ShareModule(),
	};

	private Modules() {
	}
}
