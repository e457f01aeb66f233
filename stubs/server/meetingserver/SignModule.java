// Stands in for the meeting server: the sign-in calls (sign-in board, sign confirmation, handwritten signature).
package meetingserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in board (SignActivity), sign confirmation (LoginSignActivity), handwritten signature
 * (HandleSignActivity). The board lists the attendees of each agenda of the seed section
 * "signAgendas"; a sign is the attendee's, in the meeting (State.Meeting.signed).
 */
final class SignModule implements Module {
	private static final String MMT = "/pad/mmt";

	/** An agenda of a meeting and the userIds of those who take part in it. */
	static final class SignAgenda {
		String mtId, agendaName;
		List<String> staff = new ArrayList<String>();
	}

	@Override
	public void install(MeetingServer s) {
		// no parameters: the meeting of the caller's session (cookie), else the one running now
		s.post(MMT + "/mtSign/agendaStaffSignYc", c -> {
			State.Meeting m = boardMeeting(c);
			List<SignAgenda> agendas = c.state.section("signAgendas", new TypeToken<List<SignAgenda>>() { }.getType());
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (SignAgenda a : agendas == null ? Collections.<SignAgenda>emptyList() : agendas) {
				if (!a.mtId.equals(m.mtId)) {
					continue;
				}
				List<Map<String, Object>> staff = new ArrayList<Map<String, Object>>();
				for (String id : a.staff) {
					State.User u = c.state.user(id);
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("name", u.name);
					row.put("dept", u.dept);
					row.put("userId", u.userId);
					row.put("sign", m.signed.contains(u.userId));
					staff.add(row);
				}
				Map<String, Object> agenda = new LinkedHashMap<String, Object>();
				agenda.put("agendaName", a.agendaName);
				agenda.put("staffViewList", staff);
				list.add(agenda);
			}
			return Reply.ok().with("mtName", m.title).with("mtId", m.mtId)
					.with("backGroundImg", c.url(m.backGroundImg)).with("agendaSignStaffViewList", list);
		});

		s.post(MMT + "/mtSign/signFrontInfo", c -> {
			State.Meeting m = sessionMeeting(c);
			State.User host = c.state.user(m.host);
			String seat = "";
			for (Map.Entry<String, String> e : m.seats.entrySet()) {
				if (e.getValue().equals(c.session().userId)) {
					seat = e.getKey();
				}
			}
			return Reply.ok().with("id", m.mtId).with("title", m.title).with("subHead", m.subHead)
					.with("welCome", m.welCome).with("name", c.user().name).with("sort", seat)
					.with("startDatetime", m.startDatetime).with("mtHostName", host == null ? "" : host.name)
					.with("backGroundImg", c.url(m.backGroundImg));
		});

		s.post(MMT + "/mtSign/mtSign", c -> {
			State.Meeting m = sessionMeeting(c);
			if ("END".equals(m.state)) {
				throw new Fail("会议已结束");
			}
			sign(s, m, c.session().userId);
			return Reply.ok("签到成功");
		});

		s.post(MMT + "/staff/getHandleSign", c -> {
			String sign = c.state.part(HandleSigns.class).byStaff.get(staffId(c));
			return Reply.ok(sign == null ? "" : sign);
		});

		s.post(MMT + "/staff/saveHandleSign", c -> {
			if (c.param("handleSign").isEmpty()) {
				throw new Fail("签名不能为空");
			}
			c.state.part(HandleSigns.class).byStaff.put(staffId(c), c.param("handleSign"));
			return Reply.ok("保存成功");
		});
	}

	/** Marks the attendee signed in and tells the meeting's tablets (the sign-in board among them). */
	static void sign(MeetingServer s, State.Meeting m, String userId) {
		if (!m.signed.contains(userId)) {
			m.signed.add(userId);
			m.signTimes.put(userId, State.time(System.currentTimeMillis()));
			s.hub.toMeeting(m.mtId, "staff_sign", Collections.singletonMap("userId", userId));
		}
	}

	private static State.Meeting boardMeeting(Call c) {
		String cookie = c.cookie();
		for (State.Session s : c.state.sessions.values()) {
			if (s.cookie.equals(cookie) && c.state.meeting(s.mtId) != null) {
				return c.state.meeting(s.mtId);
			}
		}
		for (State.Meeting m : c.state.meetings) {
			if ("DOING".equals(m.state)) {
				return m;
			}
		}
		throw new Fail("当前没有进行中的会议");
	}

	private static State.Meeting sessionMeeting(Call c) {
		State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
		if (!m.attendees.contains(c.session().userId)) {
			throw new Fail("您不是本次会议的参会人员");
		}
		return m;
	}

	private static String staffId(Call c) {
		if (c.param("staffId").isEmpty()) {
			throw new Fail("人员不存在");
		}
		return c.param("staffId");
	}
}
