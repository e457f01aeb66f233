// Stands in for the meeting server: the notices people read (meeting and system notices, who read them, who attends or declines).
package meetingserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed section "notices": [{msgId, mtId ("" for a system notice), title, content (HTML), createTime
 * ("yyyy-MM-dd HH:mm"), read: [userId], attend: [userId], decline: {userId: reason}}]. A meeting
 * notice goes to the meeting's attendees, a system notice to everyone. NoticeListFragment3 lists a
 * meeting's notices (mtMsg), NoticeListFragment2 the system notices (mtMsgNotice), NoticeDetailActivity
 * reads one (detail: the reader is recorded) and answers it (attend, noAttend with a reason).
 */
public final class NoticeModule implements Module {
	private static final String MMT = "/pad/mmt";

	public static final class Notice {
		public String msgId, mtId, title, content, createTime;
		public List<String> read = new ArrayList<String>();
		public List<String> attend = new ArrayList<String>();
		public Map<String, String> decline = new LinkedHashMap<String, String>();
	}

	/** The notices, as the seed gives them and the calls change them. */
	public static final class NoticeState {
		public final List<Notice> notices;

		NoticeState(State s) {
			List<Notice> seeded = s.section("notices", new TypeToken<List<Notice>>() { }.getType());
			notices = seeded == null ? new ArrayList<Notice>() : seeded;
		}
	}

	@Override
	public void install(MeetingServer s) {
		// the notices of the meeting mtId; without one, of all the caller's meetings
		s.post(MMT + "/mtMsg/mtMsg", c -> page(c, false, c.param("mtId")));

		s.post(MMT + "/mtMsg/mtMsgNotice", c -> page(c, true, ""));

		s.post(MMT + "/mtMsg/detail", c -> {
			Notice n = notice(c);
			if (!n.read.contains(c.user().userId)) {
				n.read.add(c.user().userId);
			}
			return Reply.ok().with("title", n.title).with("content", n.content).with("createTime", n.createTime);
		});

		s.post(MMT + "/mtMsg/attend", c -> {
			Notice n = notice(c);
			String userId = c.user().userId;
			n.decline.remove(userId);
			if (!n.attend.contains(userId)) {
				n.attend.add(userId);
			}
			return Reply.ok("已确认参加");
		});

		s.post(MMT + "/mtMsg/noAttend", c -> {
			Notice n = notice(c);
			if (c.param("attendmsg").trim().isEmpty()) {
				throw new Fail("请输入原因");
			}
			n.attend.remove(c.user().userId);
			n.decline.put(c.user().userId, c.param("attendmsg"));
			return Reply.ok("已提交不参加原因");
		});
	}

	/** The caller's system notices or meeting notices (of mtId unless ""), newest first, by page. */
	static Reply page(Call c, boolean system, String mtId) {
		String userId = c.user().userId;
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Notice n : c.state.part(NoticeState.class).notices) {
			boolean wanted = system ? n.mtId.isEmpty() : !n.mtId.isEmpty() && (mtId.isEmpty() || n.mtId.equals(mtId));
			if (wanted && addressedTo(c, n, userId)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("msgId", n.msgId);
				row.put("title", n.title);
				row.put("createTime", n.createTime);
				row.put("hasRead", n.read.contains(userId));
				mine.add(row);
			}
		}
		mine.sort((a, b) -> ((String) b.get("createTime")).compareTo((String) a.get("createTime")));
		int pageNum = Math.max(1, number(c, "pageNum", 1));
		int pageSize = Math.max(1, number(c, "pageSize", 20));
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
			page.add(mine.get(i));
		}
		return Reply.ok().with("pageTotal", mine.size()).with("pageNum", pageNum).with("pageSize", pageSize)
				.with("pageList", page);
	}

	private static boolean addressedTo(Call c, Notice n, String userId) {
		if (n.mtId.isEmpty()) {
			return true;
		}
		State.Meeting m = c.state.meeting(n.mtId);
		return m != null && m.attendees.contains(userId);
	}

	/** The notice msgId, refused unless it is addressed to the caller. */
	private static Notice notice(Call c) {
		for (Notice n : c.state.part(NoticeState.class).notices) {
			if (n.msgId.equals(c.param("msgId")) && addressedTo(c, n, c.user().userId)) {
				return n;
			}
		}
		throw new Fail("通知不存在");
	}

	private static int number(Call c, String name, int otherwise) {
		try {
			return Integer.parseInt(c.param(name));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
