// Stands in for the meeting server: the meeting's details that the meeting home shows (/mtInfo/mtDetail).
package meetingserver;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * Seed section "meetingInfo": {mtId: {"cusMenuRole": "...", "tencentMt": "..."}}, the features
 * switched on for the meeting (menu roles) and its Tencent meeting link. A share running in the
 * meeting is answered as srsInputUrl and lecturerId (ShareState).
 */
final class MeetingInfoModule implements Module {
	@Override
	public void install(MeetingServer s) {
		s.post("/pad/mmt/mtInfo/mtDetail", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			Map<String, Map<String, String>> infos = c.state.section("meetingInfo", new TypeToken<Map<String, Map<String, String>>>() { }.getType());
			Map<String, String> info = Fail.unless(infos.get(m.mtId), "会议信息不存在");
			State.User host = c.state.user(m.host);
			ShareState.Screen screen = c.state.part(ShareState.class).screens.get(m.mtId);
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
					.with("timeStr", m.startDatetime + " - " + m.endDatetime)
					.with("staffId", c.user().userId)
					.with("fileTool", c.state.site.fileTool)
					.with("logo", c.url(host == null ? null : host.imgUrl))
					.with("backgroundImage", c.url(m.backGroundImg))
					.with("btnColor", "blue")
					.with("cusMenuRole", info.get("cusMenuRole"))
					.with("tencentMt", info.get("tencentMt"))
					.with("mediaServer", ShareState.mediaServer())
					.with("srsInputUrl", screen == null ? "" : screen.url)
					.with("lecturerId", screen == null ? "" : screen.userId != null ? screen.userId : screen.channelId);
		});
	}
}
