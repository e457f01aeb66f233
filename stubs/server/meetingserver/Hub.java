// Stands in for the meeting server: its socket.io push channel (port 8071), clients kept by meeting, room, user and loginKey.
package meetingserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

/**
 * The app connects with the query ?userid=&groupid=(mtId)&type=&loginKey= (meeting screens) or
 * ?userid=(device ip)&roomId=&type=pc (room terminal). Payloads go out as JSON objects, e.g.
 * {"message": ...} or {"data": ...}; null sends {}.
 */
public final class Hub {
	private final SocketIOServer io;
	private final ObjectMapper json = new ObjectMapper();

	Hub(String host, int port) {
		Configuration config = new Configuration();
		config.setHostname(host);
		config.setPort(port);
		SocketConfig socket = new SocketConfig();
		socket.setReuseAddress(true);
		config.setSocketConfig(socket);
		io = new SocketIOServer(config);
		io.addConnectListener(this::joined);
		io.start();
	}

	private void joined(SocketIOClient client) {
		HandshakeData h = client.getHandshakeData();
		join(client, "mt:", h.getSingleUrlParam("groupid"));
		join(client, "room:", h.getSingleUrlParam("roomId"));
		join(client, "user:", h.getSingleUrlParam("userid"));
		join(client, "key:", h.getSingleUrlParam("loginKey"));
	}

	private static void join(SocketIOClient client, String kind, String id) {
		if (id != null && !id.isEmpty()) {
			client.joinRoom(kind + id);
		}
	}

	/**
	 * Whether the client of that session id has joined the user's room, and so the meeting's and
	 * the room's before it (the connect is answered before the rooms are joined).
	 */
	public boolean joined(String userId, String sessionId) {
		for (SocketIOClient client : io.getRoomOperations("user:" + userId).getClients()) {
			if (client.getSessionId().toString().equals(sessionId)) {
				return true;
			}
		}
		return false;
	}

	/** To every client of the meeting (connected with groupid = mtId). */
	public void toMeeting(String mtId, String event, Object payload) {
		send("mt:" + mtId, event, payload);
	}

	/** To every room terminal of the room (connected with roomId). */
	public void toRoom(String roomId, String event, Object payload) {
		send("room:" + roomId, event, payload);
	}

	/** To every client of the user (connected with userid). */
	public void toUser(String userId, String event, Object payload) {
		send("user:" + userId, event, payload);
	}

	/** To the clients connected with that loginKey. */
	public void toLoginKey(String loginKey, String event, Object payload) {
		send("key:" + loginKey, event, payload);
	}

	private void send(String room, String event, Object payload) {
		JsonNode tree;
		try {
			tree = json.readTree(MeetingServer.GSON.toJson(payload == null ? new HashMap<String, Object>() : payload));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		io.getRoomOperations(room).sendEvent(event, tree);
	}
}
