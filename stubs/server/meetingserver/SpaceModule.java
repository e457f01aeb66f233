// Stands in for the meeting server: the meeting space of a person with an account (my and past meetings, statuses, materials, summaries, statistics).
package meetingserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MtSpaceActivity's tabs: SearchMeetingFragment (myMts), MeetingListFragment (hisMts, paged),
 * MeetingListAdapter (meetingStatus), MeetingInfoFragment (allFiles, mtSummary), MeetingCountFragment
 * (mtCount). Everything is computed from the meetings the caller takes part in; seed section "space"
 * gives the stand-in's date, the meetings open for reading before their start, meeting types and
 * the summaries.
 */
final class SpaceModule implements Module {
	private static final String MMT = "/pad/mmt";

	/** Seed section "space". */
	static final class SpaceState {
		static final class Summary {
			String mtId, fileId;
			List<String> confirmed = new ArrayList<String>();
		}

		static final class Data {
			/** "yyyy-MM-dd": "this year" and "this month" of the statistics are counted from it */
			String today;
			/** mtIds whose files attendees may read before the meeting starts */
			List<String> preview = new ArrayList<String>();
			/** type name -> mtIds */
			Map<String, List<String>> types = new LinkedHashMap<String, List<String>>();
			List<Summary> summaries = new ArrayList<Summary>();
		}

		final Data data;

		SpaceState(State s) {
			data = s.section("space", Data.class);
		}

		Summary summary(String mtId) {
			for (Summary sm : data.summaries) {
				if (sm.mtId.equals(mtId)) {
					return sm;
				}
			}
			return null;
		}
	}

	@Override
	public void install(MeetingServer s) {
		// current and coming meetings of the caller; search = part of the name
		s.post(MMT + "/mtInfo/myMts", c -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (State.Meeting m : meetingsOf(c, c.user().userId)) {
				if (!"END".equals(m.state) && m.title.contains(c.param("search"))) {
					list.add(entity(c, m));
				}
			}
			return Reply.ok().with("mtList", list);
		});

		// ended meetings of the caller, newest first, by page; pageTotal = number of meetings
		s.post(MMT + "/mtInfo/hisMts", c -> {
			List<State.Meeting> ended = new ArrayList<State.Meeting>();
			for (State.Meeting m : meetingsOf(c, c.user().userId)) {
				if ("END".equals(m.state) && m.title.contains(c.param("search"))) {
					ended.add(m);
				}
			}
			Collections.reverse(ended);
			int pageNum = Math.max(1, number(c, "pageNum", 1));
			int pageSize = Math.max(1, number(c, "pageSize", 15));
			List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
			for (int i = (pageNum - 1) * pageSize; i < Math.min(ended.size(), pageNum * pageSize); i++) {
				page.add(entity(c, ended.get(i)));
			}
			return Reply.ok().with("pageTotal", ended.size()).with("pageNum", pageNum)
					.with("pageSize", pageSize).with("pageList", page);
		});

		s.post(MMT + "/mtInfo/meetingStatus", c -> {
			State.Meeting m = attended(c, c.param("mtId"));
			return Reply.ok().with("startTime", date(m) + " " + time(m)).with("state", m.state)
					.with("hasAuthorize", c.state.part(SpaceState.class).data.preview.contains(m.mtId))
					.with("release", m.release);
		});

		// the caller's meetings grouped by day (newest first) and the summaries of them
		s.post(MMT + "/mtInfo/allFiles", c -> {
			SpaceState space = c.state.part(SpaceState.class);
			String userId = c.user().userId;
			Map<String, List<Map<String, Object>>> days = new LinkedHashMap<String, List<Map<String, Object>>>();
			List<Map<String, Object>> summaries = new ArrayList<Map<String, Object>>();
			List<State.Meeting> mine = meetingsOf(c, userId);
			Collections.reverse(mine);
			for (State.Meeting m : mine) {
				String day = m.startDatetime.substring(0, 10);
				if (!days.containsKey(day)) {
					days.put(day, new ArrayList<Map<String, Object>>());
				}
				days.get(day).add(info(m, false));
				SpaceState.Summary sm = space.summary(m.mtId);
				if (sm != null) {
					summaries.add(info(m, sm.confirmed.contains(userId)));
				}
			}
			List<Map<String, Object>> dateList = new ArrayList<Map<String, Object>>();
			for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet()) {
				Map<String, Object> d = new LinkedHashMap<String, Object>();
				d.put("startDate", e.getKey());
				d.put("mtInfoList", e.getValue());
				dateList.add(d);
			}
			return Reply.ok().with("dateList", dateList).with("summaryList", summaries);
		});

		// the summary of a meeting; fileName "" while none is published
		s.post(MMT + "/mtSummary/ms", c -> {
			State.Meeting m = attended(c, c.param("mtId"));
			SpaceState.Summary sm = c.state.part(SpaceState.class).summary(m.mtId);
			Files.StoredFile f = sm == null ? null : c.server.files.get(sm.fileId);
			String name = f == null ? "" : f.name;
			return Reply.ok().with("fileId", f == null ? "" : f.id).with("fileName", name)
					.with("fileType", name.substring(name.lastIndexOf('.') + 1))
					.with("hasConfirmed", sm != null && sm.confirmed.contains(c.user().userId));
		});

		s.post(MMT + "/mtSummary/getFile", c -> {
			SpaceState.Summary sm = c.state.part(SpaceState.class).summary(attended(c, c.param("mtId")).mtId);
			return Fail.unless(sm == null ? null : c.server.files.get(sm.fileId), "会议纪要未发布");
		});

		// option "" all, "jn" this year, "by" this month: meetings, days with meetings, meetings by type
		s.post(MMT + "/mtInfo/mtCount", c -> {
			SpaceState.Data space = c.state.part(SpaceState.class).data;
			String option = c.param("option");
			String period = "jn".equals(option) ? space.today.substring(0, 4)
					: "by".equals(option) ? space.today.substring(0, 7) : "";
			Set<String> days = new LinkedHashSet<String>();
			Map<String, Integer> byType = new LinkedHashMap<String, Integer>();
			int counts = 0;
			for (State.Meeting m : meetingsOf(c, c.user().userId)) {
				if (m.startDatetime.startsWith(period)) {
					counts++;
					days.add(m.startDatetime.substring(0, 10));
					for (Map.Entry<String, List<String>> t : space.types.entrySet()) {
						if (t.getValue().contains(m.mtId)) {
							byType.put(t.getKey(), byType.containsKey(t.getKey()) ? byType.get(t.getKey()) + 1 : 1);
						}
					}
				}
			}
			List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
			for (Map.Entry<String, Integer> t : byType.entrySet()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("name", t.getKey());
				row.put("countsMeeting", t.getValue());
				types.add(row);
			}
			return Reply.ok().with("counts", counts).with("countsDay", days.size()).with("mtCountList", types);
		});
	}

	/** The meetings the user takes part in, earliest first. */
	static List<State.Meeting> meetingsOf(Call c, String userId) {
		List<State.Meeting> list = new ArrayList<State.Meeting>();
		for (State.Meeting m : c.state.meetings) {
			if (m.attendees.contains(userId)) {
				list.add(m);
			}
		}
		list.sort((a, b) -> a.startDatetime.compareTo(b.startDatetime));
		return list;
	}

	/** The meeting, refused unless the caller takes part in it. */
	private static State.Meeting attended(Call c, String mtId) {
		State.Meeting m = Fail.unless(c.state.meeting(mtId), "会议不存在");
		if (!m.attendees.contains(c.user().userId)) {
			throw new Fail("您不是本次会议的参会人员");
		}
		return m;
	}

	/** A row of the meeting lists (MeetingEntity). */
	private static Map<String, Object> entity(Call c, State.Meeting m) {
		State.User u = c.user();
		State.Room room = c.state.room(m.roomId);
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("mtId", m.mtId);
		e.put("name", m.title);
		e.put("startDate", date(m));
		e.put("startTime", time(m));
		e.put("addr", room == null ? "" : room.name);
		e.put("state", m.state);
		e.put("sign", m.signed.contains(u.userId));
		e.put("mtHostId", m.host);
		e.put("release", m.release);
		e.put("userType", u.userType);
		return e;
	}

	private static Map<String, Object> info(State.Meeting m, boolean confirmed) {
		Map<String, Object> i = new LinkedHashMap<String, Object>();
		i.put("name", m.title);
		i.put("mtId", m.mtId);
		i.put("hasConfirmed", confirmed);
		return i;
	}

	/** "2024年07月10日" */
	private static String date(State.Meeting m) {
		String d = m.startDatetime;
		return d.substring(0, 4) + "年" + d.substring(5, 7) + "月" + d.substring(8, 10) + "日";
	}

	/** "09:00" */
	private static String time(State.Meeting m) {
		return m.startDatetime.substring(11, 16);
	}

	private static int number(Call c, String name, int otherwise) {
		try {
			return Integer.parseInt(c.param(name));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
