/*
 * Drives the chat screens of user u03 in meeting mt1 against the in-process MeetingServer from
 * ServerTest, and plays the other tablets by posting forms straight to its HTTP API. A test either
 * builds the home screen with home(), which waits for its socket so chat pushes reach it, or signs
 * in and builds ChatActivity with openChat(). Then sendFrom, post and the waitFor polling let each
 * assertion see a push or reply land on the UI. At the end the server's ChatState is read to
 * confirm what the app actually sent.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.ServerTest;
import com.daldeto.paperlessmeeting.view.floatMenu.FloatMenuItem;
import com.daldeto.paperlessmeeting.view.floatMenu.FloatMenuView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import meetingserver.ChatState;
import meetingserver.MeetingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Internal chat: ChatActivity, opened from the home screen's float menu, and chat pushes. */
public class ChatTest extends ServerTest {
	/** A form POST to the stand-in, as another tablet's app sends it; the JSON answer. */
	static JsonObject post(String path, String... params) throws Exception {
		// Params are read as name, value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException at the last name. Only values are URL-encoded; names go
		// in as written. Example: ("a", "x y", "b", "1") gives a=x+y&b=1.
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		// Port 8888 and the /pad/mmt prefix are fixed here, so the request reaches the server
		// whatever ApiUrls currently points at.
		HttpURLConnection http = (HttpURLConnection) new URL("http://" + MeetingServer.HOST + ":8888/pad/mmt" + path).openConnection();
		// With output enabled, HttpURLConnection sends a POST whose body is the form.
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// getInputStream throws on an HTTP error status, so a failed request fails the test
		// instead of returning JSON.
		try (InputStream in = http.getInputStream()) {
			byte[] buf = new byte[4096];
			// Reads until -1 at end of stream; every chunk is appended in order.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
		}
		// The whole body must be one JSON object, or Gson throws.
		return new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
	}

	/** The other tablet's user sends a chat message to u03 in mt1. */
	static void sendFrom(String userId, String name, String content) throws Exception {
		// Code "1" is the server's success answer. The receiver is always u03, so every message
		// lands on the screen under test.
		assertEquals("1", post("/chat/sendChatMsg", "receiver", "u03", "receiverName", "王芳", "senderName", name,
				"sender", userId, "mtId", "mt1", "content", content).get("code").getAsString());
	}

	/** The home screen of u03 in mt1, connected to the stand-in's socket. */
	static MeetHomeActivity home() {
		signIn("u03", "mt1");
		// Overlay permission is granted first because the float menu is a window drawn over other
		// apps.
		ShadowSettings.setCanDrawOverlays(true);
		MeetHomeActivity home = Robolectric.buildActivity(MeetHomeActivity.class).setup().get();
		// Chat pushes arrive on this socket, so waiting for the connection keeps a later send from
		// arriving before the screen listens.
		waitFor(() -> home.socket != null && home.socket.connected());
		return home;
	}

	/** The float menu's window. */
	static FloatMenuView floatMenu() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Robolectric's shadow window manager records every view added as a window. The first
		// FloatMenuView among them is returned.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v instanceof FloatMenuView) {
				return (FloatMenuView) v;
			}
		}
		throw new AssertionError("no float menu");
	}

	static ChatActivity openChat() {
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
		// items becomes non-null once the first conversation has loaded, so counts and contents
		// can be asserted from here on.
		waitFor(() -> chat.messageAdapter.items != null);
		return chat;
	}

	@Test
	public void twoUsersExchangeMessagesAndTheClosedChatBadgesItsMenuItem() throws Exception {
		MeetHomeActivity home = home();
		// the meeting detail's answer (home area) puts "意见" first in the float menu and shows it;
		// where the stand-in does not answer it, as that answer would
		if (home.floatMenu == null) {
			// Uses the first menu label so the chat entry sits at index 0, where the badge and tag
			// lookups below expect it.
			home.menuItems.add(new FloatMenuItem(home.menuLabels[0], 0x99000000, 0x99000000, null, null));
			home.checkOverlayPermission();
		}

		sendFrom("u01", "张明", "请把材料发我");
		// The push from u01 sets item 0's badge to "1". Waiting on the model field avoids racing
		// the socket thread.
		waitFor(() -> "1".equals(home.menuItems.get(0).badge));
		// Tapping the logo expands the menu, so the badge text is among its views.
		floatMenu().findViewById(R.id.float_logo).performClick();
		assertTrue(texts(floatMenu()).contains("1"));

		// Items are tagged with their index, so tag 0 is the chat entry. Opening it clears the
		// badge, which the next assertions check.
		floatMenu().findViewWithTag(0).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
		assertFalse(texts(floatMenu()).contains("1"));
		// The recorded intent is replayed to build ChatActivity, because Robolectric records
		// started activities but does not launch them.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
		waitFor(() -> texts(chat.chatListView).contains("请把材料发我"));
		// The receiver defaults to the sender of the unread message.
		assertEquals("张明", chat.receiverName);

		sendFrom("u01", "张明", "十点前");
		waitFor(() -> texts(chat.chatListView).contains("十点前"));

		chat.inputBox.setText("好的，马上发");
		chat.findViewById(R.id.btn).performClick();
		waitFor(() -> texts(chat.chatListView).contains("好的，马上发"));
		// A successful send empties the input box.
		assertEquals("", chat.inputBox.getText().toString());

		// the other tablet's conversation, newest first
		JsonObject other = post("/chat/getChatDetail", "receiver", "u03", "sender", "u01", "pageStart", "0", "pageSize", "10", "mtId", "mt1");
		assertEquals("好的，马上发", other.getAsJsonArray("pageList").get(0).getAsJsonObject().get("content").getAsString());
		assertEquals("请把材料发我", other.getAsJsonArray("pageList").get(2).getAsJsonObject().get("content").getAsString());
		// Exactly three are stored: two received and one sent, with no duplicate caused by the
		// push.
		assertEquals(3, server.state.part(ChatState.class).messages.size());
	}

	@Test
	public void pullingDownLoadsTheOlderPage() throws Exception {
		signIn("u03", "mt1");
		// Twelve messages is two more than a page of ten, so two are left for the pull to load.
		for (int i = 1; i <= 12; i++) {
			sendFrom("u01", "张明", "第" + i + "条");
		}
		ChatActivity chat = openChat();
		// The first page holds the ten newest, shown oldest first: messages 3 to 12.
		assertEquals(10, chat.messageAdapter.getCount());
		assertEquals("第3条", chat.messages.get(0).content);
		assertEquals("第12条", chat.messages.get(9).content);

		long t = SystemClock.uptimeMillis();
		// A downward drag of 390 pixels starting near the top of the list triggers the load of the
		// older page.
		chat.chatListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		chat.chatListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 400, 0));
		// The two older messages are prepended, so message 1 moves to index 0 and message 3 to
		// index 2.
		waitFor(() -> chat.messageAdapter.getCount() == 12);
		assertEquals("第1条", chat.messages.get(0).content);
		assertEquals("第3条", chat.messages.get(2).content);
	}

	@Test
	public void searchShowsTheMatchingUsersAndClearingShowsAllAgain() {
		signIn("u03", "mt1");
		ChatActivity chat = openChat();
		// Four other users of mt1 are listed.
		assertEquals(4, chat.userAdapter.getCount());
		chat.searchBox.setText("刘");
		// The search runs on the IME search action, not while typing.
		chat.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> chat.userAdapter.getCount() == 1);
		assertTrue(texts(chat.userListView).contains("刘洋"));
		assertFalse(texts(chat.userListView).contains("张明"));
		assertEquals(View.VISIBLE, chat.clearIcon.getVisibility());

		chat.userListView.getChildAt(0).performClick();
		// Picking the only match switches the receiver to u04, who has no messages.
		waitFor(() -> "u04".equals(chat.receiverId) && chat.messageAdapter.getCount() == 0);

		// Clearing the search restores the list and u01, who was selected before the search, and
		// hides the icon again.
		chat.clearIcon.performClick();
		// the full list comes back with the selection it had before the search
		waitFor(() -> chat.userAdapter.getCount() == 4 && "u01".equals(chat.receiverId));
		assertTrue(texts(chat.userListView).containsAll(Arrays.asList("张明", "李华", "刘洋", "陈静")));
		assertEquals(View.GONE, chat.clearIcon.getVisibility());
	}

	@Test
	public void emptyOrRefusedMessagesAreNotShown() {
		signIn("u03", "mt1");
		ChatActivity chat = openChat();
		// Empty input is refused locally with a toast, before any request is made.
		chat.findViewById(R.id.btn).performClick();
		waitForToast("请输入内容");

		// the receiver has left the meeting: the stand-in refuses
		server.state.meeting("mt1").attendees.remove("u01");
		chat.inputBox.setText("在吗");
		chat.findViewById(R.id.btn).performClick();
		waitForToast("发送失败！");
		// A refused send shows nothing, keeps the typed text for a retry, and leaves the server
		// with no stored message.
		assertEquals(0, chat.messageAdapter.getCount());
		assertEquals("在吗", chat.inputBox.getText().toString());
		assertTrue(server.state.part(ChatState.class).messages.isEmpty());
	}

	@Test
	public void messagesFromOtherUsersRaiseTheirUnreadCount() throws Exception {
		home();
		// u05's message arrives before the chat opens, so its unread count comes from the first
		// list load; u05's row is at index 3.
		sendFrom("u05", "陈静", "会议几点结束？");
		ChatActivity chat = openChat();
		assertEquals("1", ((TextView) chat.userListView.getChildAt(3).findViewById(R.id.unread_msg_number)).getText().toString());

		sendFrom("u04", "刘洋", "会场空调太冷");
		// A new message moves its sender's row to the top with unread 1, while the open
		// conversation stays empty.
		waitFor(() -> "刘洋".equals(chat.users.get(0).name) && chat.users.get(0).unread == 1);
		// A row's texts are the name followed by the unread count.
		waitFor(() -> texts(chat.userListView.getChildAt(0)).equals(Arrays.asList("刘洋", "1")));
		assertEquals(0, chat.messageAdapter.getCount());

		// Opening the row loads its messages and leaves only the name among the row's texts.
		chat.userListView.getChildAt(0).performClick();
		waitFor(() -> texts(chat.chatListView).contains("会场空调太冷"));
		assertEquals(Arrays.asList("刘洋"), texts(chat.userListView.getChildAt(0)));
	}
}
