/*
 * Exercises MeetHomeActivity end to end against the meeting server. Each test opens a home through
 * start or home: start closes any screens left open, signs the user in, sets whether overlays are
 * allowed and builds the activity. home then waits until the float menu exists and the socket is
 * connected. Every controller goes into started, and leave() tears them all down after each test
 * and before each new home, so normally only one home is alive. The upload queue,
 * SessionState.uploadFiles, is static and is emptied before every test. Helpers post form calls as
 * other tablets would, read the latest dialog, and list what the server stored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.ServerTest;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.MtNoticeModel;
import com.daldeto.paperlessmeeting.model.UploadFile;
import com.daldeto.paperlessmeeting.view.floatMenu.FloatMenuItem;
import com.daldeto.paperlessmeeting.view.floatMenu.FloatMenuView;

import com.normero.android.util.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import meetingserver.DocsState;
import meetingserver.HomeState;
import meetingserver.MeetingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meeting home (MeetHomeActivity) against the stand-in: loading, tiles, float menu, events, uploads, leaving. */
public class MeetHomeTest extends ServerTest {
	/**
	 * Every controller built by a test, including screens opened from the home, so leave() can
	 * pause, stop and destroy all of them.
	 */
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
	private ActivityController<MeetHomeActivity> controller;

	/**
	 * uploadFiles is static and outlives an activity, so a file queued in one test would otherwise
	 * show up in the next.
	 */
	@Before
	public void emptyUploadQueue() {
		SessionState.uploadFiles.clear();
	}

	@After
	public void leave() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
		started.clear();
	}

	/** Leaves the home open before and starts it as the logins do (no extras), after the login's prefs; overlays granted or not. */
	private MeetHomeActivity start(String userId, String mtId, boolean overlays) {
		// Closes whatever the previous call opened, so a test can open several homes in turn, each
		// for a different user or meeting.
		leave();
		signIn(userId, mtId);
		// Controls whether the home may draw its float menu over other apps; with false it asks
		// for the overlay settings screen instead.
		ShadowSettings.setCanDrawOverlays(overlays);
		controller = Robolectric.buildActivity(MeetHomeActivity.class, new Intent()).setup();
		started.add(controller);
		return controller.get();
	}

	/** The home with its meeting loaded, its float menu shown and its socket connected. */
	private MeetHomeActivity home(String userId, String mtId) {
		final MeetHomeActivity home = start(userId, mtId, true);
		// floatMenu is set only once the meeting has loaded and the overlay is allowed, so this
		// wait also waits for the meeting detail request.
		waitFor(() -> home.floatMenu != null && home.socket.connected());
		return home;
	}

	private static List<String> titles(MeetHomeActivity home) {
		List<String> out = new ArrayList<String>();
		for (FloatMenuItem item : home.menuItems) {
			out.add(item.getTitle());
		}
		return out;
	}

	/** Opens the float menu (its window over the app) and taps the entry. */
	private static void tapFloatEntry(String title) {
		// The float menu is added as its own window, not inside the activity's views, so it is
		// found among all window views.
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (window instanceof FloatMenuView) {
				// The entries become clickable only after the logo tap expands the menu.
				window.findViewById(R.id.float_logo).performClick();
				ViewGroup items = (ViewGroup) window.findViewById(R.id.float_items);
				for (int i = 0; i < items.getChildCount(); i++) {
					TextView t = (TextView) items.getChildAt(i).findViewById(R.id.float_item_title);
					if (t.getText().toString().equals(title)) {
						items.getChildAt(i).performClick();
						return;
					}
				}
			}
		}
		// No window is a FloatMenuView, or none of its entries has this title.
		throw new AssertionError("no float entry " + title);
	}

	private static String nextStarted(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Returns the short class name relative to the package (for example
		// ".activity.AgendaActivity"), or "action data" for an implicit intent, or null when
		// nothing was started. getNextStartedActivity removes the intent, so each call sees the
		// next one.
		return i == null ? null : i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getShortClassName();
	}

	@Test
	public void attendeeHomeShowsTheMeetingItsEnabledTilesAndCountsTime() {
		final MeetHomeActivity home = home("u03", "mt1");
		List<String> texts = texts(home);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("第三季度工作会议", "无纸化会议", "张明", "王芳", "欢迎参加第三季度工作会议",
				"会议议程", "会议文件", "投票表决", "会议评分", "会议空间", "批注上传", "通知消息", "退出会议")));
		assertEquals(Arrays.asList("意见", "服务", "笔记", "评价", "同屏", "跟随", "投影", "腾讯", "投票"), titles(home));
		assertEquals(server.state.meeting("mt1").roomId, prefs().getString("roomId", ""));
		// elapsedMillis is already positive when the home is ready. The wait shows it keeps
		// growing, which proves the timer is running.
		final long t = home.elapsedMillis;
		assertTrue(t > 0);
		waitFor(() -> home.elapsedMillis > t);
		// Hours and whole minutes are taken from the same value the label uses. For example,
		// 3,725,000 ms gives h = 1 and m = 125,000 / 60,000 = 2.
		long h = home.elapsedMillis / 3600000, m = home.elapsedMillis % 3600000 / 60000;
		assertEquals("计时: " + h + " 时 " + m + "分", ((TextView) home.findViewById(R.id.tvTimer)).getText().toString());
	}

	@Test
	public void tilesFollowTheRolesAndTheUserTypeAndARefusedLoadSaysWhy() {
		MeetHomeActivity home = home("u03", "mt2");
		assertEquals(View.VISIBLE, home.layoutNotice.getVisibility());
		// In mt2 this attendee has no vote, score or space tile, and the float menu has only one
		// entry with the transparent icon. In mt1 the same user has all tiles and nine entries.
		for (View tile : new View[] { home.layoutVoteList, home.layoutScore, home.layoutSpace }) {
			assertEquals(View.GONE, tile.getVisibility());
		}
		assertEquals(Arrays.asList("意见"), titles(home));
		assertEquals(R.drawable.floatbtn_trans, home.floatIconRes);

		MeetHomeActivity host = home("u01", "mt1");
		assertTrue(texts(host).containsAll(Arrays.asList("与会情况", "会议管理")));
		// The host's layout has no notice tile at all, so the lookup returns null rather than a
		// hidden view.
		assertNull(host.findViewById(R.id.layoutNotice));

		// not an attendee: the refusal is shown, the socket still connects, no float menu
		final MeetHomeActivity other = start("u06", "mt1", true);
		waitForToast("您不是本次会议的参会人员");
		waitFor(() -> other.socket.connected());
		assertNull(other.floatMenu);

		// overlays refused: the settings screen is asked for, and its refusal leaves no float menu
		final MeetHomeActivity refused = start("u03", "mt1", false);
		// The overlay settings screen is opened for a result, and the cancelled result is
		// delivered through the same shadow.
		waitFor(() -> shadowOf(refused).peekNextStartedActivityForResult() != null);
		shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		waitForToast("授权失败");
		assertNull(refused.floatMenu);

		// mtDetailUrl is a static field. Pointing it at a path the server does not serve makes the
		// detail request fail, and the finally block restores it so later tests load normally.
		String url = ApiUrls.mtDetailUrl;
		try {
			ApiUrls.mtDetailUrl = url + "Gone";
			start("u03", "mt1", true);
			waitForToast("请求失败！");
		} finally {
			ApiUrls.mtDetailUrl = url;
		}
	}

	@Test
	public void eachTileAndFloatEntryOpensItsScreen() {
		MeetHomeActivity home = home("u03", "mt1");
		// tiles and screens are paired by index: tapping tiles[i] must start screens[i].
		int[] tiles = { R.id.layoutAgenda, R.id.layoutFiles, R.id.layoutVoteList, R.id.layoutScore, R.id.layoutNotice };
		String[] screens = { ".activity.AgendaActivity", ".activity.FilesActivity", ".activity.VotelistActivity", ".activity.ScoreActivity", ".activity.NoticeActivity" };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i], nextStarted(home));
		}
		// The queue was emptied before the test, so the upload tile only reports that nothing is
		// waiting.
		home.findViewById(R.id.layoutUpload).performClick();
		waitForToast("当前无可上传的批注文件");

		// The last entry starts an implicit VIEW intent with the meeting link, which nextStarted
		// renders as "action data".
		String[] entries = { "意见", "服务", "笔记", "评价", "投票", "腾讯" };
		String[] opened = { ".activity.ChatActivity", ".activity.ServiceActivity", ".activity.NotesActivity", ".activity.EvaluateListActivity",
				".activity.VotelistActivity", Intent.ACTION_VIEW + " https://meeting.tencent.com/dm/mt1" };
		for (int i = 0; i < entries.length; i++) {
			tapFloatEntry(entries[i]);
			assertEquals(opened[i], nextStarted(home));
		}

		home.findViewById(R.id.layoutSpace).performClick();
		assertEquals(".activity.MtSpaceActivity", nextStarted(home));
		// Unlike the other tiles, the space tile also finishes the home.
		assertTrue(home.isFinishing());

		// home() closes the attendee's home first, then opens the host's, which has the status and
		// admin tiles.
		MeetHomeActivity host = home("u01", "mt1");
		host.findViewById(R.id.layoutMeetingStatus).performClick();
		assertEquals(".activity.YuhuiqkActivity", nextStarted(host));
		host.findViewById(R.id.layoutAdmin).performClick();
		Intent admin = shadowOf(host).getNextStartedActivity();
		assertEquals(AdminActivity.class.getName(), admin.getComponent().getClassName());
		// The default passed is true, so false proves the home put an explicit false extra.
		assertFalse(admin.getBooleanExtra("isServiceShow", true));
	}

	@Test
	public void theNoticeTileListsTheMeetingsNoticesPageByPage() throws Exception {
		// A host session is made directly on the server, so the sixteen notices can be posted
		// before any home exists.
		String key = server.state.newSession("u01", "mt1").loginKey;
		for (int i = 1; i <= 16; i++) {
			assertTrue(post("/mtMsg/addMsg", "loginKey", key, "mtId", "mt1", "title", "通知" + i).contains("通知已发送"));
		}
		MeetHomeActivity home = home("u03", "mt1");
		home.findViewById(R.id.layoutNotice).performClick();
		ActivityController<NoticeActivity> c = Robolectric.buildActivity(NoticeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		started.add(c);
		NoticeActivity notices = c.get();
		assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(notices.findViewById(R.id.tab_first).getVisibility(),
				notices.findViewById(R.id.tab_second).getVisibility()));
		ListView list = (ListView) notices.findViewById(R.id.meeting_list);
		// The first page holds the 15 newest notices; the adapter counts one row more than the
		// notices it holds.
		waitFor(() -> list.getAdapter().getCount() == 15 + 1);
		assertTrue(texts(notices).containsAll(Arrays.asList("消息通知", "临时通知", "通知16")));
		scrollToEnd(list);
		// Scrolling to the end loads the next page: 16 posted plus 2 seeded gives 18 notices, plus
		// the extra row.
		waitFor(() -> list.getAdapter().getCount() == 18 + 1); // with the meeting's two seeded notices
		// Newest first, so the last notice, at index 17, is the oldest seeded one.
		assertEquals("第三季度工作会议签到通知", ((MtNoticeModel) list.getAdapter().getItem(17)).title);
	}

	/** A call of another tablet or of the host to the stand-in; returns the JSON answer. */
	private static String post(String path, String... params) throws IOException {
		// params are name/value pairs in order, so their count must be even. Only the values are
		// URL-encoded, and the first pair has no leading "&".
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + MeetingServer.HOST + ":" + MeetingServer.HTTP_PORT + "/pad/mmt" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The "\A" delimiter makes next() return the whole body in one token; an empty body
			// would make next() throw.
			return in.useDelimiter("\\A").next();
		}
	}

	private static String dialogTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown or the latest one is already dismissed, so tests can
		// wait for a title or for its absence.
		return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.txtTitle)).getText().toString() : null;
	}

	private static void answer(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Idling the main looper runs whatever the button posted, such as the next dialog or a
		// finish, before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aSecondLoginOfTheUserAndTheMeetingsCloseLeadOut() throws Exception {
		MeetHomeActivity home = home("u03", "mt1");
		String oldKey = prefs().getString("loginKey", "");
		// A fresh login of the same account from elsewhere replaces the home's session on the
		// server and pushes a notice to the home.
		assertTrue(post("/login/loginm", "loginName", "wangfang", "password", "111111", "version", "1").contains("\"code\":\"1\""));
		waitFor(() -> "您的账号已在其他设备登录".equals(dialogTitle()));
		assertNull(server.state.session(oldKey));
		// The dialog closes by itself and the home leaves after a delay; advancing the clock by
		// three seconds covers it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(dialogTitle());
		assertTrue(home.isFinishing());
		assertEquals(".activity.LoginActivity", nextStarted(home));

		// a room terminal (classId stored) goes back to the room's meeting login
		prefs().edit().putString("classId", "room1").commit();
		home = home("u04", "mt1");
		// Pushes the close event over the meeting's socket, as the host's closing of the meeting
		// would.
		server.hub.toMeeting("mt1", "close_mt", null);
		waitFor(() -> "当前会议已关闭，即将退出！".equals(dialogTitle()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(home.isFinishing());
		assertEquals(".activity.EnterMtActivity", nextStarted(home));
	}

	@Test
	public void theHostsSwitchBringsTheScreenToFrontAndNewsShow() throws Exception {
		final MeetHomeActivity home = home("u03", "mt1");
		String[] parms = { "mtAgenda", "mtVote", "mtFile", "mtEvaluate" };
		String[] screens = { ".activity.AgendaActivity", ".activity.VotelistActivity", ".activity.FilesActivity", ".activity.EvaluateListActivity" };
		// Each host switch starts the named screen on this tablet, and the server keeps the last
		// switch per meeting.
		for (int i = 0; i < parms.length; i++) {
			assertTrue(post("/mtInfo/uiSwitch", "mtId", "mt1", "userId", "u01", "parm", parms[i]).contains("切换成功"));
			waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
			assertEquals(screens[i], nextStarted(home));
			assertEquals(parms[i], server.state.part(HomeState.class).ui.get("mt1"));
		}
		// The server refuses an interface name it does not know, and nothing is started.
		assertTrue(post("/mtInfo/uiSwitch", "mtId", "mt1", "userId", "u01", "parm", "mtChat").contains("未知的界面"));

		// The badge is the tile's sibling, the second child of the tile's parent.
		final View agendaBadge = ((ViewGroup) home.findViewById(R.id.layoutAgenda).getParent()).getChildAt(1);
		assertEquals(View.GONE, agendaBadge.getVisibility());
		// The agenda change event shows the badge, and opening the agenda hides it again.
		server.hub.toMeeting("mt1", "agenda_change", null);
		waitFor(() -> agendaBadge.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.layoutAgenda).performClick();
		assertEquals(View.GONE, agendaBadge.getVisibility());

		server.hub.toMeeting("mt1", "message_info", Collections.singletonMap("data", "下午两点继续开会"));
		waitFor(() -> "下午两点继续开会".equals(dialogTitle()));
		assertEquals("最新通知", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		// Dismisses the notice dialog so the vote dialog that follows becomes the latest one.
		answer(R.id.positive);
		server.hub.toMeeting("mt1", "save_vote", Collections.singletonMap("data", "关于年度预算的表决"));
		waitFor(() -> "关于年度预算的表决".equals(dialogTitle()));
		assertEquals("最新投票", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
	}

	/** Queues a local annotated file as the WPS receivers do. */
	private static File queue(MeetHomeActivity home, String fileId, String name, boolean onDisk) throws IOException {
		// Files are placed in the same external paperlessMt directory that the home reads from.
		File f = new File(StorageUtils.getExternalFile(home, "paperlessMt/"), name);
		// With onDisk false, nothing is written, so the queued path points to no file and the
		// upload reports it missing.
		if (onDisk) {
			f.getParentFile().mkdirs();
			java.nio.file.Files.write(f.toPath(), ("批注 " + name).getBytes(StandardCharsets.UTF_8));
		}
		SessionState.uploadFiles.add(new UploadFile(fileId, f.getPath(), name));
		return f;
	}

	private List<String> stored(String userId) {
		List<String> out = new ArrayList<String>();
		for (DocsState.Upload a : server.state.part(DocsState.class).uploads) {
			if (a.userId.equals(userId) && a.mtId.equals("mt1")) {
				// Each upload becomes "fileId content", with the bytes read back from the server's
				// file store. Sorting makes the list independent of upload order.
				out.add(a.fileId + " " + new String(server.files.get(a.storedId).data, StandardCharsets.UTF_8));
			}
		}
		Collections.sort(out);
		return out;
	}

	@Test
	public void twoQueuedAnnotationsUploadAndLeaveTheQueue() throws Exception {
		MeetHomeActivity home = home("u03", "mt1");
		queue(home, "ag-opening", "议程.pdf", true);
		queue(home, "ag-report", "预算.docx", true);
		// Cycling the home through stop and restart makes it count the queue again, as when
		// returning from another screen; without this the badge would not show the two files added
		// after creation.
		controller.pause().stop().restart().start().resume();
		assertEquals("2", home.uploadBadge.getText().toString());
		assertEquals(View.VISIBLE, home.uploadBadge.getVisibility());

		home.findViewById(R.id.layoutUpload).performClick();
		// The queue empties and the progress dialog closes only after every upload has finished.
		waitFor(() -> SessionState.uploadFiles.isEmpty() && !home.progressDialog.isShowing());
		assertEquals(Arrays.asList("ag-opening 批注 议程.pdf", "ag-report 批注 预算.docx"), stored("u03"));
		assertEquals(View.GONE, home.uploadBadge.getVisibility());
	}

	@Test
	public void aMissingFileIsNamedAndARefusedUploadStaysQueued() throws Exception {
		final MeetHomeActivity home = home("u03", "mt1");
		queue(home, "ag-opening", "议程.pdf", true);
		queue(home, "ag-report", "丢失.pdf", false);
		home.findViewById(R.id.layoutUpload).performClick();
		// The file on disk uploads and leaves the queue; the missing one stays, so one entry
		// remains.
		waitFor(() -> SessionState.uploadFiles.size() == 1 && !home.progressDialog.isShowing());
		assertEquals("ag-report", SessionState.uploadFiles.get(0).fileId);
		assertEquals(Arrays.asList("ag-opening 批注 议程.pdf"), stored("u03"));
		// A second tap on the same queue names the missing file in a toast.
		home.findViewById(R.id.layoutUpload).performClick();
		waitForToast("本地文件丢失.pdf已丢失");

		SessionState.uploadFiles.clear();
		queue(home, "ag-plan", "纪要.pdf", true);
		// With the user's sessions ended, the server refuses the upload. The file stays queued,
		// and only the earlier upload is stored.
		server.state.endSessionsOf("u03");
		home.findViewById(R.id.layoutUpload).performClick();
		waitForToast("纪要.pdf,上传失败，请重试");
		assertEquals(1, SessionState.uploadFiles.size());
		assertEquals(1, stored("u03").size());
	}

	@Test
	public void leavingAsksFirstUploadsWhenAskedAndLeaves() throws Exception {
		final MeetHomeActivity home = home("u03", "mt1");
		queue(home, "ag-opening", "议程.pdf", true);
		home.findViewById(R.id.layoutExit).performClick();
		// With files pending, the exit tile first offers to upload them; uploading does not leave
		// the meeting.
		assertTrue(dialogTitle().startsWith("您有批注文件未上传"));
		answer(R.id.positive);
		waitFor(() -> SessionState.uploadFiles.isEmpty() && !home.progressDialog.isShowing());
		assertEquals(1, stored("u03").size());
		assertFalse(home.isFinishing());

		home.findViewById(R.id.layoutExit).performClick();
		assertEquals("您确定退出该会议？", dialogTitle());
		answer(R.id.negative);
		assertFalse(home.isFinishing());

		// isPushing is static. While it is true, back asks about ending the screen share instead;
		// it is reset to false so later steps and tests see the normal exit question.
		MeetHomeActivity.isPushing = true;
		home.onBackPressed();
		assertEquals("您正在进行屏幕分享，是否取消？", dialogTitle());
		answer(R.id.negative);
		assertFalse(home.isFinishing());
		MeetHomeActivity.isPushing = false;

		home.onBackPressed();
		assertEquals("您确定退出该会议？", dialogTitle());
		answer(R.id.positive);
		assertTrue(home.isFinishing());

		// pending uploads declined: the exit question, or from the space tile the meeting space
		MeetHomeActivity next = home("u03", "mt1");
		queue(next, "ag-report", "预算.docx", true);
		// Declining the upload question leads to the exit question.
		next.findViewById(R.id.layoutExit).performClick();
		answer(R.id.negative);
		assertEquals("您确定退出该会议？", dialogTitle());
		answer(R.id.positive);
		assertTrue(next.isFinishing());
		next = home("u03", "mt1");
		queue(next, "ag-report", "预算.docx", true);
		// From the space tile, declining the upload goes straight to the meeting space without the
		// exit question.
		next.findViewById(R.id.layoutSpace).performClick();
		answer(R.id.negative);
		assertEquals(".activity.MtSpaceActivity", nextStarted(next));
		assertTrue(next.isFinishing());

		// the back key offers pending uploads too, also on a home opened from the space
		next = home("u03", "mt1");
		queue(next, "ag-report", "预算.docx", true);
		next.onBackPressed();
		assertTrue(dialogTitle().startsWith("您有批注文件未上传"));
		// The first negative declines the uploads, and the second declines the exit that follows.
		answer(R.id.negative);
		answer(R.id.negative);
		// With hasSpace set, back still asks about the pending uploads first and does not leave.
		next.getIntent().putExtra("hasSpace", true);
		next.onBackPressed();
		assertTrue(dialogTitle().startsWith("您有批注文件未上传"));
		assertFalse(next.isFinishing());
	}

	@Test
	public void theHostSeesWhoSignedInAndWhoDidNot() throws Exception {
		// u04 signs in from another device before the host opens the status screen, so the server
		// has a sign time for u04.
		assertTrue(post("/mtSign/signSingle", "mtId", "mt1", "userId", "u04", "password", "222222", "mark", "pad9").contains("登录成功"));
		MeetHomeActivity home = home("u01", "mt1");
		home.findViewById(R.id.layoutMeetingStatus).performClick();
		ActivityController<YuhuiqkActivity> c = Robolectric.buildActivity(YuhuiqkActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		started.add(c);
		final YuhuiqkActivity status = c.get();
		waitFor(() -> texts(status).contains("刘洋"));
		// The time is read from the server and must be minute precision, "yyyy-MM-dd HH:mm", as
		// the screen shows it.
		String at = server.state.meeting("mt1").signTimes.get("u04"); // when the stand-in signed u04 in
		assertTrue(at.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d") && texts(status).contains(at + " 签到"));
		assertFalse(texts(status).contains("王芳"));
		// The unsigned tab lists everyone not yet signed, and u04 is no longer listed.
		status.findViewById(R.id.tab_unsigned).performClick();
		waitFor(() -> texts(status).containsAll(Arrays.asList("张明", "李华", "王芳", "陈静", "未签到")));
		assertFalse(texts(status).contains("刘洋"));
		status.findViewById(R.id.rightTab).performClick();
		assertEquals(View.VISIBLE, status.findViewById(R.id.chartContainer).getVisibility());
		assertTrue(status.signedListFragment.getSiteMap().endsWith("/files/sitemap/sitemap.png"));

		// Ending the host's sessions makes the load of a newly opened status screen refused.
		server.state.endSessionsOf("u01");
		started.add(Robolectric.buildActivity(YuhuiqkActivity.class, new Intent(home, YuhuiqkActivity.class)).setup());
		waitForToast("登录已失效，请重新登录");
	}
}
