/*
 * Base for tests of the host's console, reached by the program's own route: openHome signs a user
 * into mt1, starts MeetHomeActivity, waits until its socket has joined on the server and stores
 * the meeting flags the home would otherwise load. tapAdminTile and openConsole then open
 * AdminActivity and a chosen tab. Every screen started through open and every extra socket made by
 * tablet is recorded in the instance lists, and the @After hook disconnects those sockets and
 * destroys the screens newest first. The static helpers post forms straight to the server, gather
 * dialog texts, reach list rows and fill dialog fields.
 */
package com.daldeto.paperlessmeeting.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.ServerTest;
import com.daldeto.paperlessmeeting.SocketApplication;
import com.daldeto.paperlessmeeting.activity.AdminActivity;
import com.daldeto.paperlessmeeting.activity.MeetHomeActivity;
import com.daldeto.paperlessmeeting.b.ApiUrls;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import meetingserver.MeetingServer;
import meetingserver.State;

import static org.robolectric.Shadows.shadowOf;

/** The host's console reached as the program reaches it: the home, then its "会议管理" tile. */
public abstract class AdminConsoleTest extends ServerTest {
	protected MeetHomeActivity home;
	private final List<Socket> tablets = new ArrayList<Socket>();
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/** The home of a host or secretary of mt1, its socket joined, the meeting's flags stored. */
	protected MeetHomeActivity openHome(String userId) {
		signIn(userId, "mt1");
		home = open(Robolectric.buildActivity(MeetHomeActivity.class));
		// The test waits for the server-side join, not just a connection, and then for the
		// connection toast.
		waitFor(() -> app().getSocket() != null && joined(app().getSocket(), userId));
		waitForToast("已连接");
		// what MeetingInfoLoadListener stores from the meeting's details
		prefs().edit().putString("roomId", "room1").putBoolean("mtState", true).putBoolean("isScreen", true)
				.putBoolean("isShadow", true).putBoolean("isFuwu", true).putBoolean("isVote", true)
				.putBoolean("isNotice", true).putBoolean("isPingjia", true).putBoolean("isXinhao", false).commit();
		return home;
	}

	protected AdminActivity tapAdminTile() {
		home.findViewById(R.id.layoutAdmin).performClick();
		// The tile starts AdminActivity by intent, and building from that same intent keeps its
		// extras.
		Intent started = shadowOf(home).getNextStartedActivity();
		AdminActivity console = open(Robolectric.buildActivity(AdminActivity.class, started));
		settle();
		return console;
	}

	/** Starts the screen; it is closed after the test (its timer and registrations end with it). */
	private <T extends Activity> T open(ActivityController<T> screen) {
		// Recorded so that closeTabletsAndScreens destroys the screen after the test.
		screens.add(screen);
		return screen.setup().get();
	}

	protected AdminActivity openConsole(String userId, int tab) {
		openHome(userId);
		AdminActivity console = tapAdminTile();
		// tab is the view id of one of the console's tab views; settle then lets that tab's
		// request finish.
		console.findViewById(tab).performClick();
		settle();
		return console;
	}

	/** Runs what is queued (a tab's fragment starts its request), then waits until no request's loading dialog shows. */
	protected static void settle() {
		// The main looper is idled first so requests a fragment has queued start before settled is
		// checked; otherwise settled could hold before any loading dialog appears.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(ServerTest::settled);
	}

	protected static SocketApplication app() {
		return (SocketApplication) RuntimeEnvironment.getApplication();
	}

	/** Another tablet of mt1: the user's socket, the event bound to the app's listener as MeetHomeActivity binds it. */
	protected void tablet(String userId, String event, Emitter.Listener listener) throws Exception {
		// A fresh session gives this tablet its own loginKey, separate from the app's.
		State.Session s = server.state.newSession(userId, "mt1");
		IO.Options options = new IO.Options();
		// forceNew makes IO.socket open its own connection instead of sharing a manager with the
		// app's socket on the same URL.
		options.forceNew = true;
		Socket socket = IO.socket(ApiUrls.socketServerUrl + "?userid=" + userId + "&groupid=mt1&type=1&loginKey=" + s.loginKey, options);
		// The listener is bound before connect, so no event sent on joining is missed.
		socket.on(event, listener);
		tablets.add(socket);
		socket.connect();
		waitFor(() -> joined(socket, userId));
	}

	/** Whether the socket has joined the user's rooms on the stand-in (connected() alone comes too early). */
	protected static boolean joined(Socket socket, String userId) {
		return socket.connected() && server.hub.joined(userId, socket.id());
	}

	/** A call of another tablet (or host) straight to the stand-in; returns the reply's body. */
	protected static String post(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// params alternate name and value, and only values are URL-encoded; for example
		// ("a","1","b","x y") gives a=1&b=x+y, while an odd count throws when the missing value is
		// read.
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL("http://" + MeetingServer.HOST + ":8888" + path).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		// getInputStream throws on a status of 400 or above, so an error reply fails the caller
		// instead of returning a body.
		try (InputStream s = http.getInputStream()) {
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, and the loop also stops on 0.
			for (int n; (n = s.read(buf)) > 0;) {
				in.write(buf, 0, n);
			}
		}
		return in.toString("UTF-8");
	}

	protected static String loginKey(String userId) {
		// Each call opens a new session, so every call yields a fresh key.
		return server.state.newSession(userId, "mt1").loginKey;
	}

	/** The visible texts of the dialogs showing. */
	protected static List<String> dialogTexts() {
		List<String> out = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only dialogs still showing contribute their texts.
			if (d.isShowing()) {
				out.addAll(texts(d.getWindow().getDecorView()));
			}
		}
		return out;
	}

	/** Scrolls the list to the position; returns its row there. */
	protected static View scrollTo(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the list out
		// getChildAt counts attached children only, so the position is offset by the first visible
		// one; the result is null if that row is not attached.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The list's row at position, laid out. */
	protected static View row(ListView list, int position) {
		// With no view to recycle, getView inflates a fresh row that is not part of the list's
		// hierarchy.
		return list.getAdapter().getView(position, null, list);
	}

	protected static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	protected static void check(Dialog d, int id) {
		((CheckBox) d.findViewById(id)).setChecked(true);
	}

	@After
	public void closeTabletsAndScreens() {
		for (Socket s : tablets) {
			s.disconnect();
		}
		// Screens are destroyed newest first, so a screen started from another ends before the one
		// that started it.
		for (int i = screens.size() - 1; i >= 0; i--) {
			screens.get(i).pause().stop().destroy();
		}
	}
}
