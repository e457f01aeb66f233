// Stands in for the meeting server: a notice's detail and the attendees' attend / decline answers (NoticeDetailActivity).
package meetingserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Notices come from the seed section "notices"; each records who attends and who declines with what reason. */
final class NoticeDetailModule implements Module {
	private static final String MMT = "/pad/mmt";

	public static final class Notice {
		public String msgId, mtId, title, content, createTime;
		/** userIds who attend */
		public List<String> attending = new ArrayList<String>();
		/** userId -> reason, of those who decline */
		public Map<String, String> declined = new LinkedHashMap<String, String>();
	}

	/** The notices of the seed with their answers (a state part). */
	public static final class Notices {
		public final List<Notice> list;

		Notices(State st) {
			List<Notice> seeded = st.section("notices", new TypeToken<List<Notice>>() { }.getType());
			list = seeded == null ? new ArrayList<Notice>() : seeded;
		}

		public Notice get(String msgId) {
			for (Notice n : list) {
				if (n.msgId.equals(msgId)) {
					return n;
				}
			}
			return null;
		}
	}

	@Override
	public void install(MeetingServer s) {
		s.post(MMT + "/mtMsg/detail", c -> {
			c.session();
			Notice n = notice(c);
			return Reply.ok().with("title", n.title).with("content", n.content).with("createTime", n.createTime);
		});

		s.post(MMT + "/mtMsg/attend", c -> {
			String userId = c.session().userId;
			Notice n = notice(c);
			n.declined.remove(userId);
			if (!n.attending.contains(userId)) {
				n.attending.add(userId);
			}
			return Reply.ok("已确认参加");
		});

		s.post(MMT + "/mtMsg/noAttend", c -> {
			String userId = c.session().userId;
			Notice n = notice(c);
			if (c.param("attendmsg").isEmpty()) {
				throw new Fail("请输入原因");
			}
			n.attending.remove(userId);
			n.declined.put(userId, c.param("attendmsg"));
			return Reply.ok("已提交不参加原因");
		});
	}

	private static Notice notice(Call c) {
		return Fail.unless(c.state.part(Notices.class).get(c.param("msgId")), "通知不存在");
	}
}
