// Stands in for the meeting server: the list of installed modules, one line each.
package meetingserver;

final class Modules {
	static final Module[] ALL = {
		new StartLoginModule(),
		new SignModule(),
		new SpaceModule(),
		new NoticeModule(),
		new ChatServiceModule(),
		new VoteModule(),
		new EvaluateScoreModule(),
		new HomeModule(),
		new DocsModule(),
		new ShareModule(),
		new AdminModule(),
	};

	private Modules() {
	}
}
