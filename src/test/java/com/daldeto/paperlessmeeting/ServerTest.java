/*
 * Base class for tests that run the app against an in-JVM MeetingServer, started once per JVM.
 * Before each test, the server is reset to its seed and the app's URLs are redirected to
 * MeetingServer.HOST. The preference-store singleton is dropped, X5 reporting is switched off, and
 * a ProxySelector records every URI whose host is not the server. After each test, Volley requests
 * are cancelled, sockets are disconnected and the JVM's selector is put back; any recorded outside
 * URI fails the test. The static helpers sign in, pump the main looper until a condition or toast
 * appears, and find or tap views by their text.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.daldeto.paperlessmeeting.activity.EnterMtActivity;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.normero.android.config.store.SharedPrefsStore;
import com.normero.android.devlib.widget.LoadingDialog;
import com.normero.android.request.VolleyManager;
import com.normero.android.util.ActivityStack;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import meetingserver.MeetingServer;
import meetingserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests against the meeting server stand-in, started once in this JVM and put back to its seed
 * before each test. The app is pointed at it through its own setting, as ConfirmIpClickListener does.
 */
@RunWith(AppTestRunner.class)
public abstract class ServerTest {
	/**
	 * Static, so one server serves every test class in the JVM; only reset() in pointAppAtServer
	 * separates one test's data from the next.
	 */
	protected static final MeetingServer server = MeetingServer.start();
	/**
	 * Captured when the test instance is created, before pointAppAtServer replaces the default, so
	 * forgetActivities can put the JVM's own selector back.
	 */
	private final ProxySelector system = ProxySelector.getDefault();
	/**
	 * Synchronized because select() runs on the app's network threads while the test thread reads
	 * the list after the test.
	 */
	private final List<String> outside = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void pointAppAtServer() throws Exception {
		server.reset();
		// Done before any screen is built, so requests sent during setup() already go to the test
		// server.
		ApiUrls.replaceInUrls(null, ApiUrls.host, MeetingServer.HOST);
		// The app's preference store is a singleton in a static field that outlives the test's
		// application: open it again on this one, so that the app uses what prefs() shows.
		Field store = SharedPrefsStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		// Nulling the static field lets the store be created again on the current application the
		// next time the app asks for it.
		store.set(null, null);
		// The X5 SDK (tbssdk) reports to Tencent's hosts when its WebView is made: its own switch
		// turns that off; no test may reach a host but the stand-in.
		Map<String, Object> tbs = new HashMap<String, Object>();
		tbs.put(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
		QbSdk.initTbsSettings(tbs);
		// Every connection goes direct (NO_PROXY). The selector only watches, recording the full
		// URI of each host other than the server's for the check after the test.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (!MeetingServer.HOST.equals(uri.getHost())) {
					outside.add(String.valueOf(uri));
				}
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	/**
	 * Cancels the app's requests and closes the sockets the test's screens opened, so that no
	 * answer reaches a later test.
	 */
	@After
	public void forgetActivities() throws Exception {
		Field queue = VolleyManager.class.getDeclaredField("requestQueue");
		queue.setAccessible(true);
		RequestQueue requests = (RequestQueue) queue.get(null);
		// The filter accepts every request, so nothing this test queued can deliver an answer once
		// the queue is stopped.
		requests.cancelAll((RequestQueue.RequestFilter) r -> true);
		requests.stop();
		// Only EnterMtActivity instances hold a socket among the stacked activities. The stack is
		// then cleared so the next test does not see this test's activities.
		if (ActivityStack.getInstance().getStack() != null) {
			for (Activity a : ActivityStack.getInstance().getStack()) {
				if (a instanceof EnterMtActivity && ((EnterMtActivity) a).getSocket() != null) {
					((EnterMtActivity) a).getSocket().disconnect();
				}
			}
			ActivityStack.getInstance().getStack().clear();
		}
		SocketApplication app = (SocketApplication) RuntimeEnvironment.getApplication();
		if (app.getSocket() != null) {
			app.getSocket().disconnect();
		}
		// Restored before the assertion, so a failing check still leaves the JVM's selector in
		// place for later tests.
		ProxySelector.setDefault(system);
		// Compared with an empty list, so the failure message lists every outside URI that was
		// asked for.
		assertEquals("no outside host is reached", Collections.emptyList(), outside);
	}

	protected static SharedPreferences prefs() {
		// The same file and mode the app's login writes; signIn writes it and tests read it
		// directly to check what the app stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("microchild", Context.MODE_PRIVATE);
	}

	/** Signs the user into the meeting on the stand-in and stores what the app's login stores. */
	protected static State.Session signIn(String userId, String mtId) {
		// The session is created on the server first, so the stored loginKey is one the server
		// accepts; userType and realName are copied from the server's user record.
		State.Session s = server.state.newSession(userId, mtId);
		State.User u = server.state.user(userId);
		prefs().edit().putString("loginKey", s.loginKey).putString("mtId", mtId).putString("userId", userId)
				.putString("userType", u.userType).putString("realName", u.name).commit();
		return s;
	}

	/** Runs the main looper until the condition holds (answers arrive from other threads). */
	protected static void waitFor(Callable<Boolean> condition) {
		// A 15-second wall-clock limit. Each pass idles the main looper, then sleeps 10 ms so
		// background threads can post their answers.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// fail() throws AssertionError, an Error, which passes this catch unchanged; only
			// exceptions from the condition or from sleep are wrapped here.
			throw new AssertionError(e);
		}
		// One more idle after the condition holds, so tasks posted together with the answer also
		// run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** No loading dialog is showing: every request the screens sent has been answered. */
	protected static boolean settled() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// A LoadingDialog that was shown and then dismissed stays in getShownDialogs, so
			// isShowing() is what decides.
			if (d instanceof LoadingDialog && d.isShowing()) {
				return false;
			}
		}
		return true;
	}

	/** The text of the latest toast (the app's Toaster shows it in its own view). */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		// A toast with its own view keeps its text in that view's R.id.text rather than in the
		// shadow's recorded text; such a view without that id gives null.
		if (t.getView() != null) {
			TextView text = (TextView) t.getView().findViewById(R.id.text);
			return text == null ? null : String.valueOf(text.getText());
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Runs the main looper one task at a time until the toast shows the text (the app shows all its
	 * messages in one toast, so a later one can replace it at once).
	 */
	protected static void waitForToast(final String text) {
		long end = System.currentTimeMillis() + 15000;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		try {
			// Checked after every single task, because idle() would run all pending tasks and
			// could show and replace the wanted toast before it is seen.
			while (!text.equals(toast())) {
				if (!looper.isIdle()) {
					looper.runOneTask();
				} else if (System.currentTimeMillis() > end) {
					fail("timed out waiting for the toast " + text + ", last: " + toast());
				} else {
					Thread.sleep(5);
				}
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		looper.idle();
	}

	/** The texts of the visible TextViews (and Buttons, EditTexts) of the activity. */
	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the visible TextViews under the view. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() == View.VISIBLE) {
			// Empty texts are skipped, and a view that is not VISIBLE hides its whole subtree,
			// which is never visited.
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				out.add(String.valueOf(((TextView) v).getText()));
			}
			// Depth-first in child order, so the list follows the order of the layout.
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** The visible view under root that shows the text, or null. */
	protected static View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The whole text must match exactly; the first match in depth-first child order wins.
		if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Scrolls as a finger does until the last row shows. */
	protected static void scrollToEnd(ListView list) {
		// Capped at 20 scrolls of half the list's height, so a list whose end never shows, or
		// whose height is zero, stops without failing.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
	}

	/** Taps what shows the text under root: the nearest view up from it that handles clicks. */
	protected static void tap(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		// Climbs parents until one has a listener, so tapping a label inside a row clicks the row
		// that handles the click.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}
}
