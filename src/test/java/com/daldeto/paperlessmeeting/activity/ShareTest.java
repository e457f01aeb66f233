/*
 * Covers screen share, follow, projection and the host's forced share and channel events, all
 * started from the meeting home's float menu or the admin screen. home() signs a user into mt1 and
 * waits for the float menu and socket. The consent helper delivers the screen-capture result with
 * request code REQUEST_CODE_PROJECTION. runPublisher and stopPublisher run the BackgroudService
 * lifecycle that the app requests. Static flags on MeetHomeActivity and the player and publisher
 * classes are reset before each test, and every started activity is destroyed in reverse order
 * after it. State is checked on the server through share(), screen() and projections(), and other
 * tablets act through call().
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylavik.smartplayer.SmartPlayer;
import com.cylavik.smartplayer.SmartPlayerJniV2;
import com.cylavik.smartpublisher.BackgroudService;
import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.ServerTest;
import com.daldeto.paperlessmeeting.view.floatMenu.FloatMenuView;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.SharedPrefsStore;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import meetingserver.MeetingServer;
import meetingserver.ShareState;
import meetingserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen share, follow, projection, the host's pushed share events, the external signal tab and
 * the Tencent meeting entry, from the meeting home's float menu. The screen-capture
 * consent is answered through onActivityResult as Android does, and the publisher service is
 * started and stopped as Android would. ExternalSignalFragment loads the player SDK's native
 * library; robolectric.properties instruments its package, so Robolectric makes that load a no-op,
 * and the SDK's Java side is the stand-in. No test may reach a host other than the stand-in's: every connection's
 * address is checked.
 */
public class ShareTest extends ServerTest {
	private static final String TENCENT_LINK = "https://meeting.tencent.com/dm/mt1";
	/**
	 * Controllers of every activity a test starts. They are destroyed in reverse, so screens
	 * opened later close before the home beneath them.
	 */
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
	/**
	 * Set by runPublisher and destroyed by stopPublisher, so a test must run the publisher before
	 * it can stop it.
	 */
	private ServiceController<BackgroudService> publisher;

	@Before
	public void freshApp() throws Exception {
		// Overlays are allowed, so the home always shows its float menu.
		ShadowSettings.setCanDrawOverlays(true);
		// These flags are static and would otherwise carry one test's share, projection or follow
		// state into the next.
		MeetHomeActivity.isPushing = MeetHomeActivity.isProjecting = MeetHomeActivity.isFollowingShare = false;
		BackgroudService.publishURL = null;
		BackgroudService.publishing = false;
		SmartPlayer.playUrl = null;
		SmartPlayerJniV2.playbackUrl = null;
		SmartPlayerJniV2.playing = false;
	}

	@After
	public void closeScreens() {
		Collections.reverse(started);
		for (ActivityController<?> c : started) {
			c.destroy();
		}
	}

	@Test
	public void sharesOwnScreenUntilStopped() {
		MeetHomeActivity home = home("u03");
		tap("同屏");
		consent(home, Activity.RESULT_OK);
		runPublisher();
		// A screen share publishes to the media server under "screen-" plus the user id.
		assertEquals(ShareState.mediaServer() + "screen-u03", BackgroudService.publishURL);
		assertEquals(Activity.RESULT_OK, BackgroudService.resultCode);
		// The action is the one on the intent passed to consent, so the publisher received the
		// consent data unchanged.
		assertEquals("screen-capture", BackgroudService.data.getAction());
		assertTrue(menuTitles().contains("同屏中"));
		assertEquals("u03", screen().userId);

		tap("同屏中");
		waitForToast("屏幕分享结束");
		stopPublisher();
		assertTrue(menuTitles().contains("同屏"));
		assertNull(screen());
	}

	@Test
	public void followsTheCurrentShareUntilItEnds() throws Exception {
		MeetHomeActivity home = home("u03");
		// A second session for u04 registers its own share on the server, so there is a current
		// share to follow.
		State.Session sharer = server.state.newSession("u04", "mt1");
		call(sharer, "syncScreen", "mtId", "mt1", "userId", "u04", "roomId", "room1");
		tap("跟随");
		SmartPlayer player = player(home);
		assertEquals(ShareState.mediaServer() + "screen-u04", SmartPlayer.playUrl);
		assertTrue(texts(player).contains(SmartPlayer.playUrl));
		// While the player runs, the float menu is removed from the window manager.
		assertNull(menu());

		call(sharer, "exitPlayer", "mtId", "mt1", "userId", "u04");
		waitForToast("屏幕分享已结束");
		assertTrue(player.isFinishing());
		assertNull(screen());
	}

	@Test
	public void projectsOwnScreenUntilStopped() {
		MeetHomeActivity home = home("u03");
		tap("投影");
		consent(home, Activity.RESULT_OK);
		runPublisher();
		// A projection publishes under the bare user id, without the screen prefix, and is kept
		// per user in the meeting's projections.
		assertEquals(ShareState.mediaServer() + "u03", BackgroudService.publishURL);
		assertTrue(menuTitles().contains("投影中"));
		assertEquals(ShareState.mediaServer() + "u03", projections().get("u03").url);

		tap("投影中");
		waitForToast("投影结束");
		stopPublisher();
		assertTrue(menuTitles().contains("投影"));
		assertTrue(projections().isEmpty());
	}

	@Test
	public void hostForcesShareAndProjectionOnThisTablet() {
		MeetHomeActivity home = home("u03");
		server.hub.toUser("u03", "rtmp_force_push_screen", null);
		waitForToast("主持人正强制分享您的屏幕。。。");
		consent(home, Activity.RESULT_OK);
		runPublisher();
		assertEquals("u03", screen().userId);

		server.hub.toUser("u03", "rtmp_projection_start", null);
		waitForToast("主持人正强制投影您的屏幕。。。");
		consent(home, Activity.RESULT_OK);
		waitFor(() -> menuTitles().contains("投影中"));
		assertTrue(projections().containsKey("u03"));

		// the share ends while projecting: its entry is put back, the publisher goes on
		server.hub.toUser("u03", "rtmp_force_push_screen_end", null);
		waitForToast("屏幕分享结束");
		assertEquals(Arrays.asList("意见", "服务", "笔记", "评价", "同屏", "跟随", "投影中", "腾讯", "投票"), menuTitles());
		// Ending only the share leaves the publisher running, because the projection still needs
		// it, so no stop was requested.
		assertNull(shadowOf(app()).getNextStoppedService());

		server.hub.toUser("u03", "rtmp_projection_stop", null);
		waitForToast("投影结束");
		stopPublisher();
		assertTrue(projections().isEmpty());
	}

	@Test
	public void hostsChannelReplacesThisTabletsShareOnItsScreen() throws Exception {
		MeetHomeActivity home = home("u03");
		tap("同屏");
		consent(home, Activity.RESULT_OK);
		runPublisher();
		State.Session host = server.state.newSession("u01", "mt1");
		// The host asks this tablet to play a channel. The tablet's own share ends and the channel
		// takes the meeting's screen.
		String channel = ShareState.mediaServer() + "HDMI-1";
		call(host, "playExtraMediaScreen", "mtId", "mt1", "userId", "u01", "roomId", "room1",
				"channelId", "HDMI-1", "mediaUrl", channel);
		SmartPlayer player = player(home);
		assertEquals(channel, SmartPlayer.playUrl);
		waitForToast("屏幕分享结束");
		stopPublisher();
		assertEquals("HDMI-1", screen().channelId);

		call(host, "exitExtraMediaScreen", "mtId", "mt1", "userId", "u01", "channelId", "HDMI-1");
		waitForToast("屏幕分享已结束");
		assertTrue(player.isFinishing());
	}

	@Test
	public void hostPreviewsPushesAndProjectsAChannel() {
		MeetHomeActivity home = home("u01");
		home.findViewById(R.id.layoutAdmin).performClick();
		AdminActivity admin = start(AdminActivity.class, shadowOf(home).getNextStartedActivity());
		// settled is the inherited check that pending loads are done.
		waitFor(ServerTest::settled); // the first tab's list has come, as the host sees it before switching
		((RadioButton) admin.findViewById(R.id.tab_meeting_signal)).setChecked(true);
		waitFor(() -> admin.findViewById(R.id.sp_signal) != null);
		Spinner channels = (Spinner) admin.findViewById(R.id.sp_signal);
		// The spinner has three entries: a placeholder at index 0, as the later selection shows,
		// then the channels.
		waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 3);
		channels.setSelection(1);
		waitFor(() -> SmartPlayerJniV2.playing);
		assertEquals(ShareState.mediaServer() + "HDMI-1", SmartPlayerJniV2.playbackUrl);

		Button push = (Button) admin.findViewById(R.id.btn_screen);
		push.performClick();
		waitForToast("同屏成功");
		assertEquals("正在同屏", push.getText().toString());
		assertEquals("HDMI-1", screen().channelId);
		push.performClick();
		waitForToast("已取消同屏");
		assertEquals("同屏", push.getText().toString());
		assertNull(screen());

		Button project = (Button) admin.findViewById(R.id.btn_shadow);
		project.performClick();
		waitForToast("投影成功");
		assertEquals("正在投影", project.getText().toString());
		// A channel's projection is keyed by the channel id and uses the same URL as the preview.
		assertEquals(SmartPlayerJniV2.playbackUrl, projections().get("HDMI-1").url);
		project.performClick();
		waitForToast("投影结束");
		assertEquals("投影", project.getText().toString());

		// the placeholder stops the preview and can be neither pushed nor projected
		channels.setSelection(0);
		waitFor(() -> !SmartPlayerJniV2.playing);
		push.performClick();
		waitForToast("请选择视频源！");
		// Resets Robolectric's toast record, so the same text seen next must come from the project
		// tap, not from the push tap.
		ShadowToast.reset();
		project.performClick();
		waitForToast("请选择视频源！");
		assertNull(screen());
		assertTrue(projections().isEmpty());
	}

	@Test
	public void tencentEntryOpensTheMeetingLinkInItsPage() {
		MeetHomeActivity home = home("u03");
		tap("腾讯");
		Intent link = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(TENCENT_LINK, link.getDataString());

		TencenWebActivity page = start(TencenWebActivity.class,
				new Intent(app(), TencenWebActivity.class).putExtra("tencenPath", link.getDataString()));
		// The activity's webView wraps a platform WebView, returned by getView, whose shadow
		// records the loads.
		WebView web = (WebView) page.webView.getView();
		assertEquals(TENCENT_LINK, shadowOf(web).getLastLoadedUrl());
		assertTrue(texts(page).contains("腾讯会议"));
		// Callbacks are invoked by hand, as a real page load would. The progress bar follows
		// onProgressChanged, and onPageFinished hides it and runs window.init.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, page.progressBar.getProgress());
		shadowOf(web).getWebViewClient().onPageFinished(web, TENCENT_LINK);
		assertEquals(View.GONE, page.progressBar.getVisibility());
		assertEquals("javascript:window.init()", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void refusedConsentBusyScreenAndOwnShareStartedElsewhere() throws Exception {
		MeetHomeActivity home = home("u03");
		tap("同屏");
		consent(home, Activity.RESULT_CANCELED);
		waitForToast("你已取消屏幕分享");
		tap("投影");
		consent(home, Activity.RESULT_CANCELED);
		waitForToast("你已取消投影操作");
		tap("跟随");
		waitForToast("当前没有屏幕分享");
		assertNull(screen());
		assertTrue(projections().isEmpty());

		State.Session other = server.state.newSession("u04", "mt1");
		// Another tablet's share is registered first, so the consent given next is refused because
		// someone is already sharing, and no service is started.
		call(other, "syncScreen", "mtId", "mt1", "userId", "u04", "roomId", "room1");
		tap("同屏");
		consent(home, Activity.RESULT_OK);
		waitForToast("当前有人正在进行屏幕分享");
		assertTrue(menuTitles().contains("同屏"));
		assertNull(shadowOf(app()).peekNextStartedService());
		call(other, "exitPlayer", "mtId", "mt1", "userId", "u04");

		// this user's share runs from another start of the app: following it publishes only after consent
		call(server.state.newSession("u03", "mt1"), "syncScreen", "mtId", "mt1", "userId", "u03", "roomId", "room1");
		tap("跟随");
		waitForToast("您当前正在分享屏幕！");
		assertNull(shadowOf(app()).peekNextStartedService());
		consent(home, Activity.RESULT_OK);
		runPublisher();
		assertEquals(screen().url, BackgroudService.publishURL);
		assertEquals("screen-capture", BackgroudService.data.getAction());
		// Once this tablet is publishing, follow is refused.
		tap("跟随");
		waitForToast("您正在进行屏幕分享，无法跟随");
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The meeting home of the user signed in to mt1, as the login starts it, with its float menu and socket up. */
	private MeetHomeActivity home(String userId) {
		signIn(userId, "mt1");
		MeetHomeActivity home = start(MeetHomeActivity.class, new Intent(app(), MeetHomeActivity.class));
		// The socket is checked for null first, because it is created after the activity starts.
		waitFor(() -> menu() != null && home.socket != null && home.socket.connected());
		return home;
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		return c.get();
	}

	/** The player screen that the home (or the screen on top of it) started. */
	private SmartPlayer player(MeetHomeActivity home) {
		// A one-element array, because the lambda may only capture an effectively final variable.
		Intent[] play = new Intent[1];
		waitFor(() -> {
			// Each poll removes the next started intent, skipping any that are not SmartPlayer,
			// until the player's intent shows up.
			Intent next = shadowOf(home).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(SmartPlayer.class.getName())) {
				play[0] = next;
			}
			return play[0] != null;
		});
		return start(SmartPlayer.class, play[0]);
	}

	/** Answers the screen-capture prompt that the activity started. */
	private static void consent(Activity from, int resultCode) {
		waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult prompt = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(MeetHomeActivity.REQUEST_CODE_PROJECTION, prompt.requestCode);
		// The result carries a "screen-capture" intent, which the publisher later holds as
		// BackgroudService.data.
		shadowOf(from).receiveResult(prompt.intent, resultCode, new Intent("screen-capture"));
	}

	/** Starts the publisher service the app asked for, as Android would. */
	private void runPublisher() {
		waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
		Intent intent = shadowOf(app()).getNextStartedService();
		// create() then startCommand with flags 0 and start id 1 is the order Android uses for a
		// started service.
		publisher = Robolectric.buildService(BackgroudService.class, intent).create().startCommand(0, 1);
		assertTrue(BackgroudService.publishing);
	}

	private void stopPublisher() {
		Intent[] stopped = new Intent[1];
		// The assignment inside the condition keeps the polled intent, because
		// getNextStoppedService removes it.
		waitFor(() -> (stopped[0] = shadowOf(app()).getNextStoppedService()) != null);
		assertEquals(BackgroudService.class.getName(), stopped[0].getComponent().getClassName());
		publisher.destroy();
		assertFalse(BackgroudService.publishing);
	}

	/** The float menu over the app, or null when it is put away. */
	private static FloatMenuView menu() {
		WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
		// The float menu is added directly to the window manager, so it is looked for among the
		// window manager's views and not in any activity.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v instanceof FloatMenuView) {
				return (FloatMenuView) v;
			}
		}
		return null;
	}

	private static List<String> menuTitles() {
		List<String> titles = new ArrayList<String>();
		// Throws if the menu is absent; callers use it only while the menu is shown.
		ViewGroup items = (ViewGroup) menu().findViewById(R.id.float_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			titles.add(((TextView) items.getChildAt(i).findViewById(R.id.float_item_title)).getText().toString());
		}
		return titles;
	}

	/** Opens the float menu and taps its entry. */
	private static void tap(String title) {
		// The entries are shown only after the logo is tapped. The index of the title picks the
		// child, so a missing title gives no child and the tap fails.
		menu().findViewById(R.id.float_logo).performClick();
		ViewGroup items = (ViewGroup) menu().findViewById(R.id.float_items);
		items.getChildAt(menuTitles().indexOf(title)).performClick();
		waitFor(() -> true);
	}

	private static ShareState share() {
		return server.state.part(ShareState.class);
	}

	private static ShareState.Screen screen() {
		// The meeting's current screen share on the server, or null when none is running.
		return share().screens.get("mt1");
	}

	private static Map<String, ShareState.Projection> projections() {
		return share().projections("mt1");
	}

	/** A call that another tablet (or the host's) makes to the stand-in. */
	private static void call(State.Session as, String path, String... params) throws IOException {
		// The session's loginKey comes first, so each further pair starts with "&". Only the
		// values are URL-encoded, and the pairs must come in name/value order.
		StringBuilder form = new StringBuilder("loginKey=" + as.loginKey);
		for (int i = 0; i < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + MeetingServer.HOST + ":"
				+ MeetingServer.HTTP_PORT + "/pad/mmt/mtInfo/" + path).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// The reply is included in the assertion message, so a refusal shows the server's answer.
		assertTrue(reply, reply.contains("\"code\":\"1\""));
	}
}
