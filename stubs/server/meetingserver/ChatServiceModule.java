// Stands in for the meeting server: internal chat (ChatActivity) and the attendees' service calls (ServiceActivity).
package meetingserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat: the meeting's attendees talk two by two; a message sent goes to the receiver's tablets as
 * pad_chat_new_message {"data": message JSON}. Pages of a conversation go newest first, each page
 * older than the message id given as pageStart ("0": the newest). Service: a call is stored as
 * waiting ("0") and the meeting's tablets are told with secreatary_service_refresh.
 */
final class ChatServiceModule implements Module {
	private static final String MMT = "/pad/mmt";

	@Override
	public void install(MeetingServer s) {
		s.post(MMT + "/chat/getChatRoomUsers", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			String me = c.param("userId");
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (String id : m.attendees) {
				if (!id.equals(me)) {
					int unread = 0;
					for (ChatState.Message msg : c.state.part(ChatState.class).messages) {
						if (msg.mtId.equals(m.mtId) && msg.sender.equals(id) && msg.receiver.equals(me) && !msg.read) {
							unread++;
						}
					}
					Map<String, Object> u = new LinkedHashMap<String, Object>();
					u.put("userId", id);
					u.put("name", c.state.user(id).name);
					u.put("unread", unread);
					users.add(u);
				}
			}
			return Reply.ok().with("chatUsers", users);
		});

		s.post(MMT + "/chat/getChatDetail", c -> {
			String me = c.param("sender"), other = c.param("receiver");
			int size = Integer.parseInt(c.param("pageSize"));
			List<ChatState.Message> talk = new ArrayList<ChatState.Message>();
			for (ChatState.Message msg : c.state.part(ChatState.class).messages) {
				if (msg.mtId.equals(c.param("mtId")) && (msg.sender.equals(me) && msg.receiver.equals(other)
						|| msg.sender.equals(other) && msg.receiver.equals(me))) {
					talk.add(msg);
				}
			}
			Collections.reverse(talk);
			int from = 0;
			if (!c.param("pageStart").equals("0")) {
				while (from < talk.size() && !talk.get(from).id.equals(c.param("pageStart"))) {
					from++;
				}
				from++;
			}
			List<Map<String, String>> page = new ArrayList<Map<String, String>>();
			for (int i = from; i < Math.min(from + size, talk.size()); i++) {
				ChatState.Message msg = talk.get(i);
				if (msg.receiver.equals(me)) {
					msg.read = true;
				}
				page.add(model(msg));
			}
			return Reply.ok().with("pageTotal", (talk.size() + size - 1) / size).with("pageList", page);
		});

		s.post(MMT + "/chat/sendChatMsg", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			if (!m.attendees.contains(c.param("receiver"))) {
				throw new Fail("接收人不在本次会议中");
			}
			if (c.param("content").isEmpty()) {
				throw new Fail("请输入内容");
			}
			ChatState chat = c.state.part(ChatState.class);
			long now = System.currentTimeMillis();
			ChatState.Message msg = new ChatState.Message();
			msg.id = String.valueOf(chat.messages.size() + 1);
			msg.mtId = m.mtId;
			msg.sender = c.param("sender");
			msg.senderName = c.param("senderName");
			msg.receiver = c.param("receiver");
			msg.receiverName = c.param("receiverName");
			msg.content = c.param("content");
			msg.createDate = State.time(now);
			chat.messages.add(msg);
			s.hub.toUser(msg.receiver, "pad_chat_new_message",
					Collections.singletonMap("data", MeetingServer.GSON.toJson(model(msg))));
			// the app shows the send time from msg, as epoch milliseconds
			return Reply.ok(String.valueOf(now));
		});

		s.post(MMT + "/mtSec/callList", c -> Reply.ok().with("secList", calls(c)));

		s.post(MMT + "/mtSec/call", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			if (c.param("tools").isEmpty()) {
				throw new Fail("请选择所需服务");
			}
			ServiceState service = c.state.part(ServiceState.class);
			ServiceState.ServiceCall call = new ServiceState.ServiceCall();
			call.id = String.valueOf(service.calls.size() + 1);
			call.mtId = m.mtId;
			call.userId = c.session().userId;
			call.content = c.param("tools");
			call.callTime = State.time(System.currentTimeMillis());
			call.state = "0";
			service.calls.add(call);
			s.hub.toMeeting(m.mtId, "secreatary_service_refresh", null);
			return Reply.ok().with("secList", calls(c));
		});
	}

	/** The caller's service calls in the meeting, as CallModel. */
	private static List<Map<String, String>> calls(Call c) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (ServiceState.ServiceCall call : c.state.part(ServiceState.class).calls) {
			if (call.mtId.equals(c.param("mtId")) && call.userId.equals(c.session().userId)) {
				Map<String, String> o = new LinkedHashMap<String, String>();
				o.put("content", call.content);
				o.put("state", call.state);
				o.put("callTime", call.callTime);
				list.add(o);
			}
		}
		return list;
	}

	/** A message as the app's ChatModel. */
	private static Map<String, String> model(ChatState.Message msg) {
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("id", msg.id);
		o.put("sender", msg.sender);
		o.put("senderName", msg.senderName);
		o.put("receiver", msg.receiver);
		o.put("receiverName", msg.receiverName);
		o.put("content", msg.content);
		o.put("createDate", msg.createDate);
		return o;
	}
}
