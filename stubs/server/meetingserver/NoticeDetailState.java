// Stands in for the meeting server: the meetings' notices and the attendees' answers to them (NoticeDetailModule).
package meetingserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The notices of the seed section "notices"; each records who attends and who declines with what reason. */
public final class NoticeDetailState {
	public static final class Notice {
		public String msgId, mtId, title, content, createTime;
		/** userIds who attend */
		public List<String> attending = new ArrayList<String>();
		/** userId -> reason, of those who decline */
		public Map<String, String> declined = new LinkedHashMap<String, String>();
	}

	public final List<Notice> notices;

	NoticeDetailState(State st) {
		List<Notice> seeded = st.section("notices", new TypeToken<List<Notice>>() { }.getType());
		notices = seeded == null ? new ArrayList<Notice>() : seeded;
	}

	public Notice notice(String msgId) {
		for (Notice n : notices) {
			if (n.msgId.equals(msgId)) {
				return n;
			}
		}
		return null;
	}
}
