// Stands in for the meeting server: the internal chat's messages (ChatServiceModule).
package meetingserver;

import java.util.ArrayList;
import java.util.List;

/** Every chat message sent, oldest first; ids count up from 1. */
public final class ChatState {
	public static final class Message {
		public String id, mtId, sender, senderName, receiver, receiverName, content, createDate;
		/** the receiver has loaded the conversation since it was sent */
		public boolean read;
	}

	public final List<Message> messages = new ArrayList<Message>();
}
