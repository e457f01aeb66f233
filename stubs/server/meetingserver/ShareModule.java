// Stands in for the meeting server: screen share, follow, projection and the external signal channels.
package meetingserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A meeting's screens show one thing at a time: a tablet's screen (syncScreen / exitPlayer), which
 * the others follow on their own (followScreen), or an external channel (playExtraMediaScreen /
 * exitExtraMediaScreen), which the others are told to play with rtmp_media_sync {"data": url}. When
 * it ends, the others get rtmp_force_push_screen_end; a tablet whose share a channel replaces gets
 * rtmp_media_exit. Projections go to the room's projectors (/wzh/admin/pad/projection, opr 1
 * start, 2 stop).
 */
final class ShareModule implements Module {
	private static final String MT_INFO = "/pad/mmt/mtInfo";

	@Override
	public void install(MeetingServer s) {
		// a tablet starts sharing its screen; when the screens are taken, who has them is answered
		s.post(MT_INFO + "/syncScreen", c -> {
			State.Meeting m = meeting(c);
			String userId = c.user().userId;
			ShareState.Screen now = share(c).screens.get(m.mtId);
			if (now != null) {
				return screen(Reply.ok(), now);
			}
			ShareState.Screen screen = new ShareState.Screen();
			screen.userId = userId;
			screen.url = ShareState.mediaServer() + "screen-" + userId;
			share(c).screens.put(m.mtId, screen);
			return Reply.ok("开始屏幕分享").with("exsistSrs", false).with("srsInputUrl", screen.url).with("lecturerId", userId);
		});

		// the sharing tablet ends its share (nothing to end when it no longer has the screens)
		s.post(MT_INFO + "/exitPlayer", c -> {
			State.Meeting m = meeting(c);
			String userId = c.user().userId;
			ShareState.Screen now = share(c).screens.get(m.mtId);
			if (now != null && userId.equals(now.userId)) {
				share(c).screens.remove(m.mtId);
				toOthers(s, m, userId, "rtmp_force_push_screen_end", null);
			}
			return Reply.ok("屏幕分享结束");
		});

		// what the screens show now, to follow it
		s.post(MT_INFO + "/followScreen", c -> {
			ShareState.Screen now = share(c).screens.get(meeting(c).mtId);
			if (now == null) {
				return Reply.ok("当前没有屏幕分享").with("exsistSrs", false);
			}
			return screen(Reply.ok(), now);
		});

		// projection of a tablet's stream (userId) or of a channel (userId = chId) on the room's projector
		s.post("/wzh/admin/pad/projection", c -> {
			State.Meeting m = meeting(c);
			Map<String, ShareState.Projection> projections = share(c).projections(m.mtId);
			String id = c.param("userId");
			if (id.isEmpty()) {
				throw new Fail("投影对象为空");
			}
			if (c.param("opr").equals("1")) {
				ShareState.Projection p = new ShareState.Projection();
				p.id = id;
				p.name = c.param("name");
				p.url = c.param("url");
				projections.put(id, p);
				return Reply.ok("投影成功").with("object", id);
			} else if (c.param("opr").equals("2")) {
				// nothing to end when the host has ended it already (AdminModule's hostForceProjectionEnd)
				projections.remove(id);
				return Reply.ok("投影结束").with("object", "");
			}
			throw new Fail("操作错误");
		});

		// the external signal channels of the meeting's room, with what each is doing
		s.post(MT_INFO + "/listExtraMedias", c -> {
			State.Meeting m = meeting(c);
			ShareState.Screen now = share(c).screens.get(m.mtId);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (String chId : channels(c, m)) {
				Map<String, Object> ch = new LinkedHashMap<String, Object>();
				ch.put("chId", chId);
				ch.put("chUrl", ShareState.mediaServer() + chId);
				ch.put("syncScreenState", now != null && chId.equals(now.channelId));
				ch.put("projectionState", share(c).projections(m.mtId).containsKey(chId));
				list.add(ch);
			}
			return Reply.ok().with("channels", list);
		});

		// a channel goes to every tablet's screen; a tablet sharing its screen is told to stop
		s.post(MT_INFO + "/playExtraMediaScreen", c -> {
			State.Meeting m = meeting(c);
			String chId = c.param("channelId");
			if (!channels(c, m).contains(chId)) {
				throw new Fail("视频源不存在");
			}
			ShareState.Screen now = share(c).screens.get(m.mtId);
			if (now != null && now.userId != null) {
				s.hub.toUser(now.userId, "rtmp_media_exit", null);
			}
			ShareState.Screen screen = new ShareState.Screen();
			screen.channelId = chId;
			screen.url = c.param("mediaUrl");
			share(c).screens.put(m.mtId, screen);
			toOthers(s, m, c.user().userId, "rtmp_media_sync", Collections.singletonMap("data", screen.url));
			return Reply.ok("同屏成功");
		});

		s.post(MT_INFO + "/exitExtraMediaScreen", c -> {
			State.Meeting m = meeting(c);
			ShareState.Screen now = share(c).screens.get(m.mtId);
			if (now == null || !c.param("channelId").equals(now.channelId)) {
				throw new Fail("该视频源未在同屏");
			}
			share(c).screens.remove(m.mtId);
			toOthers(s, m, c.user().userId, "rtmp_force_push_screen_end", null);
			return Reply.ok("已取消同屏");
		});
	}

	private static ShareState share(Call c) {
		return c.state.part(ShareState.class);
	}

	private static State.Meeting meeting(Call c) {
		return Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
	}

	private static List<String> channels(Call c, State.Meeting m) {
		List<String> list = share(c).channels.get(m.roomId);
		return list == null ? Collections.<String>emptyList() : list;
	}

	/** ScreenModel: a share exists, its stream and who (or which channel) has it. */
	private static Reply screen(Reply r, ShareState.Screen now) {
		return r.with("exsistSrs", true).with("srsInputUrl", now.url)
				.with("lecturerId", now.userId != null ? now.userId : now.channelId);
	}

	/** To the tablets of the meeting's other attendees. */
	private static void toOthers(MeetingServer s, State.Meeting m, String except, String event, Object payload) {
		for (String userId : m.attendees) {
			if (!userId.equals(except)) {
				s.hub.toUser(userId, event, payload);
			}
		}
	}
}
