// Stands in for the meeting server: the meeting home (meeting details, attendance list, annotation uploads, the host's screen switch).
package meetingserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MeetHomeActivity (mtDetail), YuhuiqkActivity's sign lists (mtSigned) and the host's switch of
 * every tablet's screen
 * (uiSwitch, sent as mt_agenda_ui / mt_vote_ui / mt_file_ui / mt_evaluate_ui).
 */
final class HomeModule implements Module {
	private static final String MMT = "/pad/mmt";
	private static final Map<String, String> UI_EVENTS = new HashMap<String, String>();

	static {
		UI_EVENTS.put("mtAgenda", "mt_agenda_ui");
		UI_EVENTS.put("mtVote", "mt_vote_ui");
		UI_EVENTS.put("mtFile", "mt_file_ui");
		UI_EVENTS.put("mtEvaluate", "mt_evaluate_ui");
	}

	@Override
	public void install(MeetingServer s) {
		s.post(MMT + "/mtInfo/mtDetail", c -> {
			State.Session session = c.session();
			State.Meeting m = attended(c, session.userId);
			HomeState.Settings h = c.state.part(HomeState.class).settings.get(m.mtId);
			if (h == null) {
				h = new HomeState.Settings();
			}
			State.User host = c.state.user(m.host);
			ShareState.Screen screen = c.state.part(ShareState.class).screens.get(m.mtId);
			int unread = 0;
			for (ChatState.Message msg : c.state.part(ChatState.class).messages) {
				if (msg.mtId.equals(m.mtId) && msg.receiver.equals(session.userId) && !msg.read) {
					unread++;
				}
			}
			return Reply.ok()
					.with("mtId", m.mtId)
					.with("mtName", m.title)
					.with("subName", m.subHead)
					.with("welcome", m.welCome)
					.with("host", host == null ? "" : host.name)
					.with("mtHostId", m.host)
					.with("roomId", m.roomId)
					.with("release", m.release)
					.with("startTime", m.startDatetime)
					.with("endTime", m.endDatetime)
					.with("timeStr", m.startDatetime)
					.with("time", "DOING".equals(m.state) ? Math.max(0, System.currentTimeMillis() - millis(m.startDatetime)) : 0)
					.with("signed", m.signed.contains(session.userId) ? "1" : "0")
					.with("staffId", session.userId)
					.with("fileTool", c.state.site.fileTool)
					.with("cusMenuRole", h.cusMenuRole)
					.with("btnColor", h.btnColor)
					.with("logo", c.url(h.logo))
					.with("backgroundImage", c.url(m.backGroundImg))
					.with("backgroudImgDef", m.backGroundImg == null)
					.with("tencentMt", h.tencentMt)
					.with("mediaServer", ShareState.mediaServer())
					.with("srsInputUrl", screen == null ? "" : screen.url)
					.with("lecturerId", screen == null ? "" : screen.userId != null ? screen.userId : screen.channelId)
					.with("unReadMsgInt", unread);
		});

		// type "0" lists the attendees who signed in, "1" those who did not; pageTotal is the
		// number of rows of that type, as the app pages by it
		s.post(MMT + "/mtSign/mtSigned", c -> {
			State.Meeting m = attended(c, c.session().userId);
			boolean signed = c.param("type").equals("0");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (String id : m.attendees) {
				if (m.signed.contains(id) == signed) {
					State.User u = c.state.user(id);
					Map<String, Object> row = new HashMap<String, Object>();
					row.put("name", u.name);
					row.put("signed", signed);
					row.put("imageUrl", c.url(u.imgUrl));
					row.put("sort", seatOf(m, id));
					row.put("signDateTime", m.signTimes.getOrDefault(id, ""));
					rows.add(row);
				}
			}
			int size = Integer.parseInt(c.param("pageSize"));
			int from = Math.min(rows.size(), (Integer.parseInt(c.param("pageNum")) - 1) * size);
			return Reply.ok()
					.with("pageNum", Integer.parseInt(c.param("pageNum")))
					.with("pageSize", size)
					.with("pageTotal", rows.size())
					.with("signTotal", m.attendees.size())
					.with("signed", m.signed.size())
					.with("siteMap", c.url("sitemap"))
					.with("signList", rows.subList(from, Math.min(rows.size(), from + size)));
		});

		s.post(MMT + "/mtInfo/uiSwitch", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			String event = Fail.unless(UI_EVENTS.get(c.param("parm")), "未知的界面");
			c.state.part(HomeState.class).ui.put(m.mtId, c.param("parm"));
			s.hub.toMeeting(m.mtId, event, null);
			return Reply.ok("切换成功");
		});
	}

	/** The meeting of the call's mtId, refused when the user does not take part in it. */
	private static State.Meeting attended(Call c, String userId) {
		State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
		if (!m.attendees.contains(userId)) {
			throw new Fail("您不是本次会议的参会人员");
		}
		return m;
	}

	private static String seatOf(State.Meeting m, String userId) {
		for (Map.Entry<String, String> e : m.seats.entrySet()) {
			if (e.getValue().equals(userId)) {
				return e.getKey();
			}
		}
		return "";
	}

	private static long millis(String dateTime) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
	}
}
