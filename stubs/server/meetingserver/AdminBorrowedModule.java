// Stands in for the meeting server: calls that other areas own (agenda list and state, vote list, an attendee's service call), kept only as far as the admin console's jobs need them.
package meetingserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The agenda, votes and service areas register these calls in their own modules with their own
 * state; when those modules are installed this one goes (two handlers for one path refuse to start).
 */
final class AdminBorrowedModule implements Module {
	private static final String MMT = "/pad/mmt";

	@Override
	public void install(MeetingServer s) {
		s.post(MMT + "/agendaFile/list", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (AgendaState.Item i : c.state.part(AgendaState.class).of(m.mtId)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("title", i.title);
				row.put("state", i.state);
				row.put("contentId", i.contentId);
				row.put("operationId", i.operationId);
				row.put("contentList", Arrays.asList(header("汇报单位", i.unit),
						header("汇报人", i.reporter), header("时间", i.time)));
				rows.add(row);
			}
			return Reply.ok().with("listContent", rows);
		});

		// state: 0 ended, 1 waiting, 2 in progress
		s.post(MMT + "/agendaFile/changeState", c -> {
			AgendaState.Item item = Fail.unless(c.state.part(AgendaState.class).byOperation(c.param("operationId")), "议程不存在");
			int state = Integer.parseInt(c.param("state"));
			if (state < 0 || state > 2) {
				throw new Fail("未知的议程状态");
			}
			item.state = state;
			s.hub.toMeeting(item.mtId, "agenda_change", null);
			return Reply.ok("修改成功");
		});

		// host=true lists every vote of the meeting, else only the published ones
		s.post(MMT + "/vote/list", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			String me = c.session().userId;
			boolean host = Boolean.parseBoolean(c.param("host"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (VoteState.Vote v : c.state.part(VoteState.class).votes) {
				if (v.mtId.equals(m.mtId) && (host || v.type)) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("id", v.id);
					row.put("title", v.title);
					row.put("instructions", v.instructions);
					row.put("optionStop", v.optionStop);
					row.put("type", v.type);
					row.put("end", v.end);
					row.put("showResult", v.showResult);
					row.put("anonymity", v.anonymity);
					row.put("staffVoteCount", v.voters.size());
					row.put("hasVoted", v.voters.contains(me));
					rows.add(row);
				}
			}
			return Reply.ok().with("staffCount", m.attendees.size()).with("list", rows);
		});

		// an attendee calls for service; the hosts' tablets are told to reload their lists
		s.post(MMT + "/mtSec/call", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			if (c.param("tools").isEmpty()) {
				throw new Fail("请选择所需服务");
			}
			ServiceState.ServiceCall sc = c.state.part(ServiceState.class).add(m.mtId, c.session().userId);
			sc.content = c.param("tools");
			sc.callTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			s.hub.toMeeting(m.mtId, "secreatary_service_refresh", null);
			List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
			for (ServiceState.ServiceCall each : c.state.part(ServiceState.class).calls) {
				if (each.mtId.equals(m.mtId) && each.userId.equals(sc.userId)) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					row.put("content", each.content);
					row.put("state", each.responded ? "1" : "0");
					row.put("callTime", each.callTime);
					mine.add(row);
				}
			}
			return Reply.ok("呼叫成功").with("secList", mine);
		});
	}

	private static Map<String, String> header(String header, String value) {
		Map<String, String> h = new LinkedHashMap<String, String>();
		h.put("header", header);
		h.put("value", value);
		return h;
	}
}
