// Stands in for the meeting server: a notice's detail and the attendees' attend / decline answers (NoticeDetailActivity).
package meetingserver;

/** Notices and their answers are kept in NoticeDetailState (seed section "notices"). */
final class NoticeDetailModule implements Module {
	private static final String MMT = "/pad/mmt";

	@Override
	public void install(MeetingServer s) {
		s.post(MMT + "/mtMsg/detail", c -> {
			c.session();
			NoticeDetailState.Notice n = notice(c);
			return Reply.ok().with("title", n.title).with("content", n.content).with("createTime", n.createTime);
		});

		s.post(MMT + "/mtMsg/attend", c -> {
			String userId = c.session().userId;
			NoticeDetailState.Notice n = notice(c);
			n.declined.remove(userId);
			if (!n.attending.contains(userId)) {
				n.attending.add(userId);
			}
			return Reply.ok("已确认参加");
		});

		s.post(MMT + "/mtMsg/noAttend", c -> {
			String userId = c.session().userId;
			NoticeDetailState.Notice n = notice(c);
			if (c.param("attendmsg").isEmpty()) {
				throw new Fail("请输入原因");
			}
			n.attending.remove(userId);
			n.declined.put(userId, c.param("attendmsg"));
			return Reply.ok("已提交不参加原因");
		});
	}

	private static NoticeDetailState.Notice notice(Call c) {
		return Fail.unless(c.state.part(NoticeDetailState.class).notice(c.param("msgId")), "通知不存在");
	}
}
