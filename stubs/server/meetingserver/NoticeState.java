// Stands in for the meeting server: the temporary notices hosts send to their meeting.
package meetingserver;

import java.util.ArrayList;
import java.util.List;

public final class NoticeState {
	public static final class Notice {
		public String msgId, mtId, userId, title;
		/** "yyyy-MM-dd HH:mm", as the app sorts them */
		public String createTime;
	}

	/** Oldest first. */
	public final List<Notice> notices = new ArrayList<Notice>();
	private int next = 1;

	Notice add(String mtId) {
		Notice n = new Notice();
		n.msgId = "n" + next++;
		n.mtId = mtId;
		notices.add(n);
		return n;
	}
}
