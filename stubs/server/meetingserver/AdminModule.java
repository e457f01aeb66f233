// Stands in for the meeting server: the host's console (open/close the meeting, big screen, agenda order and edits, votes, notices, service answers, screen and projection rights).
package meetingserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of AdminActivity's tabs (MeetingControlFragment, AgendaFragment, VoteFragment,
 * NoticeListFragment4, SecretaryServiceFragment, ScreenProjectionFragment) for hosts and
 * secretaries (userType "4"/"5") of the meeting. They act on the state the other modules keep:
 * DocsState's agendas, VoteState, ServiceState, NoticeModule.NoticeState and ShareState (who
 * shares, what is projected); AdminState holds what only the console sets. The screen switch of
 * every tablet (/mtInfo/uiSwitch) is HomeModule's.
 */
final class AdminModule implements Module {
	private static final String MMT = "/pad/mmt";
	private static final String PROJECTION = "/wzh/admin/pad/projection";

	@Override
	public void install(MeetingServer s) {
		meetingControl(s);
		agenda(s);
		votes(s);
		notices(s);
		service(s);
		screen(s);
	}

	/**
	 * The meeting named by mtId, when the caller (the loginKey's user, else userId) is its host or
	 * secretary; calls that name no caller are not checked.
	 */
	static State.Meeting hosted(Call c, String mtId) {
		State.Meeting m = Fail.unless(c.state.meeting(mtId), "会议不存在");
		State.User u = c.has("loginKey") ? c.user() : c.has("userId") ? c.state.user(c.param("userId")) : null;
		if ((c.has("loginKey") || c.has("userId"))
				&& (u == null || !m.attendees.contains(u.userId) || !("4".equals(u.userType) || "5".equals(u.userType)))) {
			throw new Fail("您不是本次会议的主持人");
		}
		return m;
	}

	private static void meetingControl(MeetingServer s) {
		s.post(MMT + "/mtInfo/changeMtType", c -> {
			State.Meeting m = hosted(c, c.param("mtId"));
			boolean open = Boolean.parseBoolean(c.param("release"));
			if (m.release == open) {
				throw new Fail(open ? "会议已开启" : "会议已关闭");
			}
			m.release = open;
			if (open) {
				s.hub.toRoom(m.roomId, "open_mt", Collections.singletonMap("mtId", m.mtId));
				return Reply.ok("会议已开启");
			}
			// everyone else leaves the meeting; iscleaer "1" asks the tablets to clear its data
			Map<String, String> closed = new LinkedHashMap<String, String>();
			closed.put("mtId", m.mtId);
			closed.put("iscleaer", "1".equals(c.param("iscleaer")) ? "1" : "0");
			s.hub.toRoom(m.roomId, "close_mt", closed);
			String by = c.user().userId;
			for (String id : m.attendees) {
				if (!id.equals(by)) {
					s.hub.toUser(id, "close_mt", closed);
				}
			}
			return Reply.ok("会议已关闭");
		});

		// the room's big screen shows a page of the meeting: "a", "b", "d", or "c" with a vote
		s.post(PROJECTION + "/infoWeb", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			State.Room room = Fail.unless(c.state.room(c.param("roomId")), "会议室不存在");
			String shown = c.param("parms");
			if (shown.equals("c")) {
				VoteState.Vote v = c.state.part(VoteState.class).vote(c.param("voteId"));
				if (v == null || !v.mtId.equals(m.mtId)) {
					throw new Fail("投票不存在");
				}
				shown = "c:" + v.id;
			} else if (!shown.equals("a") && !shown.equals("b") && !shown.equals("d")) {
				throw new Fail("未知的显示内容");
			}
			c.state.part(AdminState.class).bigScreen.put(room.id, shown);
			return Reply.ok("已在大屏显示");
		});

		s.post(PROJECTION + "/showMedia", c -> {
			State.Room room = Fail.unless(c.state.room(c.param("roomId")), "会议室不存在");
			c.state.part(AdminState.class).bigScreen.put(room.id, "media");
			return Reply.ok("已在大屏显示会场信息");
		});
	}

	private static void agenda(MeetingServer s) {
		// ends the item in progress and starts the next waiting one
		s.post(MMT + "/agendaFile/sendNextAgendaInfo", c -> {
			State.Meeting m = hosted(c, c.param("mtId"));
			List<DocsState.AgendaItem> items = c.state.part(DocsState.class).agenda(m.mtId);
			int from = 0;
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).state == 2) {
					from = i + 1;
				}
			}
			DocsState.AgendaItem next = null;
			for (int i = from; i < items.size() && next == null; i++) {
				if (items.get(i).state == 1) {
					next = items.get(i);
				}
			}
			Fail.unless(next, "没有下一议程");
			for (DocsState.AgendaItem i : items) {
				if (i.state == 2) {
					i.state = 0;
				}
			}
			next.state = 2;
			s.hub.toMeeting(m.mtId, "agenda_change", Collections.singletonMap("data", next.title));
			return Reply.ok("当前议程：" + next.title);
		});

		// id: every contentId of the meeting, comma-joined in the new order
		s.post(MMT + "/agendaFile/updateSort", c -> {
			State.Meeting m = hosted(c, c.param("mtId"));
			List<DocsState.AgendaItem> items = c.state.part(DocsState.class).agenda(m.mtId);
			List<DocsState.AgendaItem> sorted = new ArrayList<DocsState.AgendaItem>();
			for (String id : c.param("id").split(",")) {
				for (DocsState.AgendaItem i : items) {
					if (i.contentId.equals(id) && !sorted.contains(i)) {
						sorted.add(i);
					}
				}
			}
			if (sorted.size() != items.size() || c.param("id").split(",").length != items.size()) {
				throw new Fail("议程排序不完整");
			}
			items.clear();
			items.addAll(sorted);
			s.hub.toMeeting(m.mtId, "agenda_change", null);
			return Reply.ok("排序成功");
		});

		s.post(MMT + "/agendaFile/updateAgenda", c -> {
			State.Meeting m = hosted(c, c.param("mtId"));
			DocsState.AgendaItem item = Fail.unless(c.state.part(DocsState.class).agendaItem(m.mtId, c.param("operationId")), "议程不存在");
			if (c.param("title").trim().isEmpty()) {
				throw new Fail("请输入议程标题");
			}
			item.title = c.param("title");
			s.hub.toMeeting(m.mtId, "agenda_change", null);
			return Reply.ok("修改成功");
		});
	}

	private static void votes(MeetingServer s) {
		s.post(MMT + "/vote/addVote", c -> {
			State.Meeting m = hosted(c, c.param("mtId"));
			if (c.param("title").trim().isEmpty()) {
				throw new Fail("请输入投票主题");
			}
			String kind = c.param("optionStop");
			if (!kind.equals("A") && !kind.equals("B")) {
				throw new Fail("未知的投票方式");
			}
			VoteState.Vote v = c.state.part(VoteState.class).add(m.mtId, c.param("title"), c.param("instructions"), kind,
					Boolean.parseBoolean(c.param("anonymity")));
			v.type = Boolean.parseBoolean(c.param("type"));
			if (v.type) {
				s.hub.toMeeting(m.mtId, "save_vote", Collections.singletonMap("data", v.title));
			}
			return Reply.ok("发起投票成功");
		});

		// type: published to the attendees
		s.post(MMT + "/vote/changeType", c -> {
			VoteState.Vote v = hostedVote(c);
			v.type = Boolean.parseBoolean(c.param("type"));
			if (v.type) {
				s.hub.toMeeting(v.mtId, "save_vote", Collections.singletonMap("data", v.title));
			}
			return Reply.ok(v.type ? "投票已发布" : "投票已撤回");
		});

		// type: the vote's new end flag
		s.post(MMT + "/vote/changeEnd", c -> {
			VoteState.Vote v = hostedVote(c);
			v.end = Boolean.parseBoolean(c.param("type"));
			s.hub.toMeeting(v.mtId, "change_end_vote", Collections.singletonMap("data", v.id));
			return Reply.ok(v.end ? "投票已结束" : "投票已重新开始");
		});

		s.post(MMT + "/vote/showResult", c -> {
			VoteState.Vote v = hostedVote(c);
			v.showResult = Boolean.parseBoolean(c.param("showResult"));
			return Reply.ok(v.showResult ? "已公布投票结果" : "已隐藏投票结果");
		});
	}

	private static VoteState.Vote hostedVote(Call c) {
		VoteState.Vote v = Fail.unless(c.state.part(VoteState.class).vote(c.param("voteId")), "投票不存在");
		hosted(c, v.mtId);
		return v;
	}

	private static void notices(MeetingServer s) {
		// the notice joins the meeting's notices (NoticeModule), newest first among those of the same minute
		s.post(MMT + "/mtMsg/addMsg", c -> {
			State.Meeting m = hosted(c, c.param("mtId"));
			if (c.param("title").trim().isEmpty()) {
				throw new Fail("请输入临时通知");
			}
			List<NoticeModule.Notice> notices = c.state.part(NoticeModule.NoticeState.class).notices;
			NoticeModule.Notice n = new NoticeModule.Notice();
			n.msgId = "n" + (notices.size() + 1);
			n.mtId = m.mtId;
			n.title = c.param("title");
			n.content = n.title;
			n.createTime = State.time(System.currentTimeMillis());
			n.read.add(c.user().userId);
			notices.add(0, n);
			s.hub.toMeeting(m.mtId, "message_info", Collections.singletonMap("data", n.title));
			return Reply.ok("通知已发送");
		});

		// the meeting's notices, for any of its attendees (the home's 通知消息 as well as the console)
		s.post(MMT + "/mtMsg/msgListHost", c -> NoticeModule.page(c, false,
				Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在").mtId));
	}

	private static void service(MeetingServer s) {
		// newest first; sort is the caller's seat number
		s.post(MMT + "/mtSec/hostSecretaryList", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (ServiceState.ServiceCall sc : c.state.part(ServiceState.class).calls) {
				if (sc.mtId.equals(m.mtId)) {
					String seat = "";
					for (Map.Entry<String, String> e : m.seats.entrySet()) {
						if (e.getValue().equals(sc.userId)) {
							seat = e.getKey();
						}
					}
					State.User u = c.state.user(sc.userId);
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("id", sc.id);
					row.put("staffName", u == null ? "" : u.name);
					row.put("content", sc.content);
					row.put("callTime", sc.callTime);
					row.put("sort", seat);
					row.put("resonposeType", "1".equals(sc.state));
					rows.add(0, row);
				}
			}
			return Reply.ok().with("object", rows);
		});

		s.post(MMT + "/mtSec/hostSecretaryResponse", c -> {
			for (ServiceState.ServiceCall sc : c.state.part(ServiceState.class).calls) {
				if (sc.id.equals(c.param("secId"))) {
					if ("1".equals(sc.state)) {
						throw new Fail("该服务已响应");
					}
					sc.state = "1";
					return Reply.ok("已响应");
				}
			}
			throw new Fail("服务请求不存在");
		});
	}

	private static void screen(MeetingServer s) {
		// what the meeting's screens show now (ShareState: a tablet or a channel) and everyone's
		// rights; ids and roles aligned with applyViewList
		s.post(MMT + "/screen/queryScreenApply", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			AdminState rights = c.state.part(AdminState.class);
			ShareState share = c.state.part(ShareState.class);
			String who = sharer(share, m.mtId);
			State.User sharer = who == null ? null : c.state.user(who);
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			o.put("id", who == null ? "" : who);
			o.put("screenUserId", who == null ? "" : who);
			o.put("screenUserName", sharer != null ? sharer.name : who == null ? "" : who);
			o.put("screenPhoto", sharer == null ? "" : c.url(sharer.imgUrl));
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (String id : m.attendees) {
				State.User u = c.state.user(id);
				String staffId = AdminState.staffId(m.mtId, id);
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("mtStaffId", staffId);
				row.put("userId", id);
				row.put("userName", u.name);
				row.put("photo", c.url(u.imgUrl));
				row.put("screenRole", rights.role(rights.screenRoles, staffId));
				row.put("projectionRole", rights.role(rights.projectionRoles, staffId));
				row.put("tp", id.equals(who));
				row.put("ty", share.projections(m.mtId).containsKey(id));
				users.add(row);
			}
			o.put("applyViewList", users);
			return Reply.ok().with("object", o);
		});

		s.post(MMT + "/mtInfo/mtScreenRole", c -> setRoles(c, c.state.part(AdminState.class).screenRoles, "screenRole"));
		s.post(MMT + "/mtInfo/mtProjectionRole", c -> setRoles(c, c.state.part(AdminState.class).projectionRoles, "projectionRole"));

		// only one share a meeting; the user must have the right to share; the tablet, told to
		// share, finds its share in place when it starts (ShareModule's syncScreen)
		s.post(MMT + "/screen/hostForceScreen", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			String userId = attendee(m, c.param("userId"));
			AdminState rights = c.state.part(AdminState.class);
			ShareState share = c.state.part(ShareState.class);
			if (share.screens.get(m.mtId) != null) {
				throw new Fail("当前有人正在同屏，请先结束");
			}
			if (!"1".equals(rights.role(rights.screenRoles, AdminState.staffId(m.mtId, userId)))) {
				throw new Fail("该人员没有同屏权限");
			}
			ShareState.Screen screen = new ShareState.Screen();
			screen.userId = userId;
			screen.url = ShareState.mediaServer() + "screen-" + userId;
			share.screens.put(m.mtId, screen);
			s.hub.toUser(userId, "rtmp_force_push_screen", Collections.singletonMap("mtId", m.mtId));
			return Reply.ok("已强制同屏");
		});

		// userId: the sharing tablet's user, or the channel on the screens
		s.post(MMT + "/screen/hostForceScreenEnd", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			ShareState share = c.state.part(ShareState.class);
			String who = sharer(share, m.mtId);
			if (who == null || !who.equals(c.param("userId"))) {
				throw new Fail("该人员没有在同屏");
			}
			share.screens.remove(m.mtId);
			s.hub.toMeeting(m.mtId, "rtmp_force_push_screen_end", Collections.singletonMap("userId", who));
			return Reply.ok("已结束同屏");
		});

		s.post(MMT + "/screen/hostForceProjection", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			String userId = attendee(m, c.param("userId"));
			AdminState rights = c.state.part(AdminState.class);
			if (!"1".equals(rights.role(rights.projectionRoles, AdminState.staffId(m.mtId, userId)))) {
				throw new Fail("该人员没有投影权限");
			}
			ShareState.Projection p = new ShareState.Projection();
			p.id = userId;
			p.name = c.state.user(userId).name;
			p.url = ShareState.mediaServer() + userId;
			c.state.part(ShareState.class).projections(m.mtId).put(userId, p);
			s.hub.toUser(userId, "rtmp_projection_start", Collections.singletonMap("mtId", m.mtId));
			return Reply.ok("已强制投影");
		});

		s.post(MMT + "/screen/hostForceProjectionEnd", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			String userId = c.param("userId");
			Fail.unless(c.state.part(ShareState.class).projections(m.mtId).remove(userId), "该人员没有在投影");
			s.hub.toUser(userId, "rtmp_projection_stop", Collections.singletonMap("mtId", m.mtId));
			return Reply.ok("已结束投影");
		});
	}

	/** Who has the meeting's screens: the sharing tablet's user or the channel, else null. */
	private static String sharer(ShareState share, String mtId) {
		ShareState.Screen now = share.screens.get(mtId);
		return now == null ? null : now.userId != null ? now.userId : now.channelId;
	}

	private static String attendee(State.Meeting m, String userId) {
		if (!m.attendees.contains(userId)) {
			throw new Fail("人员不存在");
		}
		return userId;
	}

	/** staffId and the role field: comma-joined lists of the same length; roles "0" or "1". */
	private static Object setRoles(Call c, Map<String, String> roles, String field) {
		String[] staff = c.param("staffId").split(",");
		String[] values = c.param(field).split(",");
		if (staff.length != values.length) {
			throw new Fail("参数错误");
		}
		for (int i = 0; i < staff.length; i++) {
			String[] ids = staff[i].split(":", 2);
			State.Meeting m = ids.length == 2 ? c.state.meeting(ids[0]) : null;
			if (m == null || !m.attendees.contains(ids[1])) {
				throw new Fail("人员不存在");
			}
			if (!values[i].equals("0") && !values[i].equals("1")) {
				throw new Fail("参数错误");
			}
		}
		for (int i = 0; i < staff.length; i++) {
			roles.put(staff[i], values[i]);
		}
		return Reply.ok("设置成功");
	}
}
