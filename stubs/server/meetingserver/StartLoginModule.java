// Stands in for the meeting server: the calls of the app's start and login path, and the pad licence refusal.
package meetingserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Start (ChooseActivity), room terminal (EnterMtActivity, SearchActivity), account login
 * (LoginActivity), logout and password change (SettingsFragment, ModifyPwdActivity).
 */
final class StartLoginModule implements Module {
	private static final String MMT = "/pad/mmt";

	@Override
	public void install(MeetingServer s) {
		// The pad licence is never granted here: no permission is answered, so the app's check fails.
		s.post("/im/license/registerPad", c -> Reply.fail("本设备未获授权，请联系管理员注册")
				.with("result", 0).with("permission", ""));

		s.post(MMT + "/login/feature", c -> {
			Boolean on = c.state.site.features.get(c.param("key"));
			return Reply.ok().with("object", on != null && on ? "1" : "0");
		});

		s.post(MMT + "/login/splashScreenImg", c -> Reply.ok().with("object", c.url(c.state.site.splash)));

		s.post(MMT + "/room/mtRoomSeatConfig", c -> {
			int max = 0;
			for (State.Room r : c.state.rooms) {
				max = Math.max(max, r.maxNo);
			}
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			o.put("intMax", String.valueOf(max));
			o.put("roomView", c.state.rooms);
			return Reply.ok().with("object", o);
		});

		s.post(MMT + "/login/meetPatternT", c -> {
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			o.put("type", c.state.site.type);
			o.put("footer", c.state.site.footer);
			o.put("title", c.state.site.title);
			o.put("subTitle", c.state.site.subTitle);
			o.put("backGroundImage", c.url(c.state.site.loginBackground));
			return Reply.ok().with("object", o);
		});

		s.post(MMT + "/login/meetPatternO", c -> {
			State.Room room = Fail.unless(c.state.room(c.param("roomId")), "会议室不存在");
			State.Meeting m = c.state.runningMeeting(room.id);
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			if (m == null) {
				o.put("id", "");
				o.put("backGroundImg", c.url(c.state.site.loginBackground));
				return Reply.ok().with("object", o);
			}
			String seat = c.param("seatId");
			State.User host = c.state.user(m.host);
			o.put("id", m.mtId);
			o.put("title", m.title);
			o.put("subHead", m.subHead);
			o.put("welCome", m.welCome);
			o.put("titleColor", m.titleColor);
			o.put("backGroundImg", c.url(m.backGroundImg));
			o.put("loginDirect", m.loginDirect);
			o.put("loginBtn", m.loginBtn);
			o.put("sort", seat);
			o.put("mtHostId", m.host);
			o.put("mtHostName", host == null ? "" : host.name);
			o.put("startDatetime", m.startDatetime);
			o.put("skipPwd", m.skipPwd);
			// the person whose seat this tablet is at is preselected (and signs in without a password)
			State.User seated = c.state.user(m.seats.get(seat));
			if (seated != null) {
				o.put("userInfoView", info(seated));
			}
			List<Map<String, String>> all = new ArrayList<Map<String, String>>();
			for (String id : m.attendees) {
				all.add(info(c.state.user(id)));
			}
			o.put("userInfoAllView", all);
			return Reply.ok().with("object", o);
		});

		// the attendees of the meeting who have not signed in yet
		s.post(MMT + "/login/getMtStaffs", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (String id : m.attendees) {
				if (!m.signed.contains(id)) {
					list.add(info(c.state.user(id)));
				}
			}
			return Reply.ok().with("object", list);
		});

		s.post(MMT + "/mtSign/signSingle", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			if ("END".equals(m.state)) {
				throw new Fail("会议已结束");
			}
			State.User u = Fail.unless(c.state.user(c.param("userId")), "人员不存在");
			if (!m.attendees.contains(u.userId)) {
				throw new Fail("您不是本次会议的参会人员");
			}
			// the sign-in board signs on the attendee's behalf: it sends no password (nor mark)
			if (!c.has("password")) {
				SignModule.sign(s, m, u.userId);
				return Reply.ok("签到成功");
			}
			String password = c.param("password");
			boolean bySeat = password.isEmpty() && m.seats.containsValue(u.userId);
			if (!m.skipPwd && !bySeat && !password.equals(u.password)) {
				throw new Fail("密码错误");
			}
			State.Session session = open(s, c, u, m.mtId);
			SignModule.sign(s, m, u.userId);
			return loginModel(c, c.state, u, session);
		});

		s.post(MMT + "/login/loginm", c -> {
			State.User u = c.state.userByLogin(c.param("loginName"));
			if (u == null || !u.password.equals(c.param("password"))) {
				throw new Fail("用户名或密码错误");
			}
			return loginModel(c, c.state, u, open(s, c, u, currentMeeting(c.state, u.userId)));
		});

		s.post(MMT + "/login/loginOut", c -> {
			c.state.sessions.remove(c.session().loginKey);
			return Reply.ok("退出成功");
		});

		s.post(MMT + "/login/modifyPwd", c -> {
			State.Session old = c.session();
			State.User u = c.user();
			if (!u.password.equals(c.param("oldPassword"))) {
				throw new Fail("原密码错误");
			}
			if (c.param("newPassword").isEmpty()) {
				throw new Fail("新密码不能为空");
			}
			u.password = c.param("newPassword");
			c.state.sessions.remove(old.loginKey);
			State.Session now = c.state.newSession(u.userId, old.mtId);
			return Reply.ok("密码修改成功").with("loginkey", now.loginKey);
		});
	}

	/** A new session for the user; the user's earlier sessions end and their tablets are told. */
	private static State.Session open(MeetingServer s, Call c, State.User u, String mtId) {
		for (State.Session old : s.state.endSessionsOf(u.userId)) {
			s.hub.toLoginKey(old.loginKey, "user_online", Collections.singletonMap("message", "您的账号已在其他设备登录"));
		}
		State.Session session = s.state.newSession(u.userId, mtId);
		c.login(session);
		return session;
	}

	/** The user's running meeting, else a waiting one, else "". */
	private static String currentMeeting(State st, String userId) {
		String waiting = "";
		for (State.Meeting m : st.meetings) {
			if (m.attendees.contains(userId)) {
				if ("DOING".equals(m.state)) {
					return m.mtId;
				}
				if ("WAITING".equals(m.state) && waiting.isEmpty()) {
					waiting = m.mtId;
				}
			}
		}
		return waiting;
	}

	private static Reply loginModel(Call c, State st, State.User u, State.Session session) {
		return Reply.ok("登录成功")
				.with("userId", u.userId)
				.with("userType", u.userType)
				.with("name", u.name)
				.with("fileTool", st.site.fileTool)
				.with("loginKey", session.loginKey)
				.with("imgUrl", c.url(u.imgUrl))
				.with("mtId", session.mtId);
	}

	private static Map<String, String> info(State.User u) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("userId", u.userId);
		m.put("name", u.name);
		return m;
	}
}
