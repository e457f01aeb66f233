/*
 * Exercises the login screen and MtSpaceActivity's tabs (meetings, history, materials, notices,
 * statistics and settings) against the seeded MeetingServer. Most tests start from space(), which
 * signs a user in through signIn and builds the activity with the intent LoginResultListener would
 * send. A tab is chosen by clicking its RadioButton and idling the main looper; page() then
 * returns the fragment now in R.id.function_detail. Navigation is checked through next(), which
 * waits for the started intent without building the target, except where the target screen is
 * itself under test.
 */
package com.daldeto.paperlessmeeting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.artifex.mupdfdemo.SummaryActivity;
import com.daldeto.paperlessmeeting.activity.AgendaActivity;
import com.daldeto.paperlessmeeting.activity.FilesActivity;
import com.daldeto.paperlessmeeting.activity.LoginActivity;
import com.daldeto.paperlessmeeting.activity.LoginSignActivity;
import com.daldeto.paperlessmeeting.activity.MeetHomeActivity;
import com.daldeto.paperlessmeeting.activity.ModifyPwdActivity;
import com.daldeto.paperlessmeeting.activity.NoticeDetailActivity;
import com.daldeto.paperlessmeeting.activity.MtSpaceActivity;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.fragment.NoticeListFragment2;
import com.daldeto.paperlessmeeting.fragment.NoticeListFragment3;
import com.daldeto.paperlessmeeting.fragment.SearchMeetingFragment;
import com.daldeto.paperlessmeeting.model.MeetingEntity;
import com.daldeto.paperlessmeeting.model.MtNoticeModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import meetingserver.MeetingServer;
import meetingserver.NoticeModule;
import meetingserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account login and the meeting space (MtSpaceActivity and its tabs), against the stand-in. */
public class SpaceTest extends ServerTest {

	/**
	 * Set by space() and kept so a test can call pause().resume() on the space and make its list
	 * reload.
	 */
	private ActivityController<MtSpaceActivity> spaceScreen;

	/** The notice lists' flags are static: start from a fresh process's (a notice detail opened elsewhere sets them). */
	@Before
	public void noticeListsUnflagged() {
		NoticeListFragment3.needMarkRead = false;
		NoticeListFragment2.needRefresh = false;
	}

	/** MtSpaceActivity as LoginResultListener starts it, after the user's login. */
	private MtSpaceActivity space(String userId) {
		signIn(userId, "mt1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MtSpaceActivity.class);
		// An empty extras bundle, so code reading getIntent().getExtras() gets a Bundle rather
		// than null.
		intent.putExtras(new Bundle());
		spaceScreen = Robolectric.buildActivity(MtSpaceActivity.class, intent).setup();
		return spaceScreen.get();
	}

	private static Fragment page(MtSpaceActivity a) {
		// Whichever tab fragment currently fills R.id.function_detail; a tab click only shows here
		// after the main looper has idled.
		return a.getSupportFragmentManager().findFragmentById(R.id.function_detail);
	}

	/** Taps the row's meeting as a person does (the row's own click listener). */
	private static void tapRow(ListView list, int position) {
		// Builds a fresh row view from the adapter instead of using an on-screen child, so it
		// works even when that row is scrolled out of view.
		list.getAdapter().getView(position, null, list).findViewById(R.id.full).performClick();
	}

	private static void search(EditText input, String text) {
		input.setText(text);
		// Sends IME_ACTION_SEARCH through the field's editor action, as the keyboard's search key
		// does.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static Intent next(android.app.Activity a) {
		// peek first so waiting does not consume the intent; getNextStartedActivity then removes
		// it, so a later next() waits for a new start.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensTheSpace() {
		// the address saved in the settings is put back into the URLs (here they point elsewhere)
		prefs().edit().putString("ip", MeetingServer.HOST).commit();
		// The URLs now point at an unused loopback address while prefs hold the server's; the
		// check after setup shows LoginActivity restored the saved ip.
		ApiUrls.replaceInUrls(null, MeetingServer.HOST, "127.0.0.254");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(ApiUrls.loginUrl.contains(MeetingServer.HOST));
		EditText name = (EditText) login.findViewById(R.id.username);
		EditText pwd = (EditText) login.findViewById(R.id.password);
		Button go = (Button) login.findViewById(R.id.login);

		// The refusals come in field order: empty user name, then empty password, then a wrong
		// password the server rejects without opening a session.
		go.performClick();
		waitForToast("用户名不能为空！");
		name.setText("wangfang");
		go.performClick();
		waitForToast("密码不能为空！");
		pwd.setText("000000");
		go.performClick();
		waitForToast("用户名或密码错误");
		assertTrue(server.state.sessions.isEmpty());

		pwd.setText("111111");
		((CheckBox) login.findViewById(R.id.remember)).setChecked(true);
		// With remember checked, the name and password are stored in prefs, and the checks below
		// read them back under name and pwd.
		go.performClick();
		Intent started = next(login);
		assertEquals(MtSpaceActivity.class.getName(), started.getComponent().getClassName());
		waitForToast("登录成功");
		assertTrue(login.isFinishing());
		State.Session s = server.state.session(prefs().getString("loginKey", ""));
		assertEquals("u03", s.userId);
		assertEquals("mt1", prefs().getString("mtId", ""));
		assertEquals("王芳", prefs().getString("realName", ""));
		assertEquals("wangfang", prefs().getString("name", ""));
		assertEquals("111111", prefs().getString("pwd", ""));
		// The started intent is built into a real activity to show the welcome line uses the
		// realName stored at login.
		MtSpaceActivity a = Robolectric.buildActivity(MtSpaceActivity.class, started).setup().get();
		assertTrue(texts(a).contains("欢迎！王芳"));
	}

	@Test
	public void spaceWelcomesTheUserShowsTabsAndAsksBeforeQuitting() {
		MtSpaceActivity a = space("u03");
		assertTrue(texts(a).contains("欢迎！王芳"));
		assertTrue(page(a) instanceof SearchMeetingFragment);
		((RadioButton) a.findViewById(R.id.tab_settings)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SettingsFragment", page(a).getClass().getSimpleName());

		// Back does not leave at once: it shows a confirm dialog, and only its positive button
		// finishes the activity.
		a.onBackPressed();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.positive).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void myMeetingsSearchAndOpenAWaitingMeetingsFiles() {
		MtSpaceActivity a = space("u03");
		View v = page(a).getView();
		ListView list = (ListView) v.findViewById(R.id.listview_mymt);
		// Three seeded meetings for this user; searching the keyword narrows them to the one
		// match.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(texts(a).containsAll(Arrays.asList("第三季度工作会议", "第四季度规划会议", "年度预算评审会议")));
		search((EditText) v.findViewById(R.id.et_search), "规划");
		waitFor(() -> list.getAdapter().getCount() == 1);
		tapRow(list, 0);
		Intent files = next(a);
		assertEquals(FilesActivity.class.getName(), files.getComponent().getClassName());
		// Before starting FilesActivity, the row saves the chosen meeting's id and status in
		// prefs, here mt2 and WAITING.
		assertTrue(files.getBooleanExtra("No", false));
		assertEquals("mt2", prefs().getString("mtId", ""));
		assertEquals("WAITING", prefs().getString("status", ""));
	}

	@Test
	public void meetingRowsOpenByStateAndSearchMissesAreSaid() {
		MtSpaceActivity a = space("u03");
		View v = page(a).getView();
		ListView list = (ListView) v.findViewById(R.id.listview_mymt);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// running, not signed in: the sign-in screen
		tapRow(list, 0);
		// The same rows lead to different screens depending on the meeting's state and the user's
		// sign-in, as the cases below show.
		assertEquals(LoginSignActivity.class.getName(), next(a).getComponent().getClassName());
		// waiting and not open for reading: the countdown
		tapRow(list, 2);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		android.app.Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("会议倒计时：2024年10月15日 09:00", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("年度预算评审会议", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
		// running and signed in: the meeting itself
		server.state.meeting("mt1").signed.add("u03");
		SearchMeetingFragment f = (SearchMeetingFragment) page(a);
		// Changing the server's state alone does not refresh the list. onResume is called directly
		// so the fragment asks again, and the wait holds until row 0 reports signed.
		f.onResume();
		waitFor(() -> ((MeetingEntity) list.getAdapter().getItem(0)).sign);
		tapRow(list, 0);
		Intent home = next(a);
		assertEquals(MeetHomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.hasExtra("hasSpace"));
		// a meeting the user no longer takes part in
		server.state.meeting("mt4").attendees.remove("u03");
		// The list still shows mt4 at row 2, but the server now refuses the tap because the user
		// was removed from its attendees.
		tapRow(list, 2);
		waitForToast("您不是本次会议的参会人员");
		search((EditText) v.findViewById(R.id.et_search), "没有这个会");
		waitForToast("未找到搜索的会议！");
		// A missed search empties the adapter as well as showing the toast.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void historyLoadsPageByPageSearchesAndOpensAnEndedMeetingsAgenda() {
		MtSpaceActivity a = space("u03");
		((RadioButton) a.findViewById(R.id.tab_list)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View v = page(a).getView();
		ListView list = (ListView) v.findViewById(R.id.meeting_list);
		// 15 meetings in the first page plus a footer row; the footer is why each count carries +
		// 1.
		waitFor(() -> list.getAdapter().getCount() == 15 + 1);
		assertEquals("办公例会（第16期）", ((MeetingEntity) list.getAdapter().getItem(0)).meetingName);
		// scrolled to the end: the next page, then no more
		scrollToEnd(list);
		// The second page adds just one meeting, the oldest, and the footer then reads as no more.
		waitFor(() -> list.getAdapter().getCount() == 16 + 1);
		assertEquals("办公例会（第1期）", ((MeetingEntity) list.getAdapter().getItem(15)).meetingName);
		assertEquals("没有更多", ((TextView) list.getAdapter().getView(16, null, list)).getText().toString());

		search((EditText) v.findViewById(R.id.meeting_input), "第12期");
		// One match plus the footer; tapping it opens the ended meeting's agenda in history mode
		// and stores its id, h12.
		waitFor(() -> list.getAdapter().getCount() == 1 + 1);
		tapRow(list, 0);
		Intent agenda = next(a);
		assertEquals(AgendaActivity.class.getName(), agenda.getComponent().getClassName());
		assertTrue(agenda.getBooleanExtra("history", false));
		assertEquals("h12", prefs().getString("mtId", ""));
		search((EditText) v.findViewById(R.id.meeting_input), "没有这个会");
		waitForToast("未找到搜索会议！");
	}

	@Test
	public void materialsOpenASummaryInTheViewerAndAMeetingsFilesByDate() throws Exception {
		MtSpaceActivity a = space("u03");
		((RadioButton) a.findViewById(R.id.tab_info)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View v = page(a).getView();
		ListView summaries = (ListView) v.findViewById(R.id.info_list);
		// Two summaries. group_toggle shows the summary list, and list_toggle further down
		// switches to the list grouped by date.
		waitFor(() -> summaries.getAdapter().getCount() == 2);
		v.findViewById(R.id.group_toggle).performClick();
		assertEquals(View.VISIBLE, summaries.getVisibility());
		View row = summaries.getAdapter().getView(0, null, summaries);
		assertEquals("办公例会（第16期）纪要", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("未签收", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
		row.performClick();
		Intent viewer = next(a);
		assertEquals(SummaryActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("办公例会（第16期）纪要.pdf", viewer.getStringExtra("FILE_NAME"));
		// The viewer gets a downloaded copy: the file at FILE_PATH must match the server's
		// summary-h16 bytes exactly.
		assertArrayEquals(server.files.get("summary-h16").data,
				java.nio.file.Files.readAllBytes(new File(viewer.getStringExtra("FILE_PATH")).toPath()));
		assertEquals("h16", prefs().getString("mtId", ""));
		// The second summary is not published yet, so tapping it only shows a toast and starts
		// nothing.
		summaries.getAdapter().getView(1, null, summaries).performClick();
		waitForToast("管理员还未发布会议纪要");

		v.findViewById(R.id.list_toggle).performClick();
		ExpandableListView byDate = (ExpandableListView) v.findViewById(R.id.list_files);
		assertEquals(View.VISIBLE, byDate.getVisibility());
		ExpandableListAdapter days = byDate.getExpandableListAdapter();
		// Group and child views are built directly from the adapter; the first day is 15 and its
		// first meeting is mt4, whose files the tap opens.
		View day = days.getGroupView(0, true, null, byDate);
		assertEquals("15", ((TextView) day.findViewById(R.id.day_textview)).getText().toString());
		assertTrue(byDate.isGroupExpanded(0));
		View meeting = days.getChildView(0, 0, true, null, byDate);
		assertEquals("年度预算评审会议", ((TextView) meeting.findViewById(R.id.text)).getText().toString());
		meeting.findViewById(R.id.item_layout).performClick();
		Intent files = next(a);
		assertEquals(FilesActivity.class.getName(), files.getComponent().getClassName());
		assertEquals("mt4", prefs().getString("mtId", ""));
	}

	/** Taps the popup menu's item with that text (QuickAction shows its items in a PopupWindow). */
	private static void tapMenuItem(String text) {
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ArrayList<View> found = new ArrayList<View>();
		// The match is a case-insensitive substring test, so the first view in traversal order
		// that contains the text is tapped.
		content.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View item = found.get(0);
		while (!item.hasOnClickListeners()) {
			item = (View) item.getParent();
		}
		item.performClick();
	}

	/** NoticeDetailActivity as the notice row starts it, once the notice shows. */
	private static NoticeDetailActivity detail(Intent started) {
		assertEquals(NoticeDetailActivity.class.getName(), started.getComponent().getClassName());
		NoticeDetailActivity d = Robolectric.buildActivity(NoticeDetailActivity.class, started).setup().get();
		// menuLayout becomes visible once the notice shows, so waiting on it means the detail
		// request has been answered.
		waitFor(() -> d.findViewById(R.id.menuLayout).getVisibility() == View.VISIBLE);
		return d;
	}

	@Test
	public void meetingNoticesNewestFirstAttendedNoticeShowsRead() {
		MtSpaceActivity a = space("u03");
		((RadioButton) a.findViewById(R.id.tab_apply)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) page(a).getView().findViewById(R.id.noticeListView);
		// Two meeting notices plus a footer row, newest first.
		waitFor(() -> list.getAdapter().getCount() == 2 + 1);
		assertEquals("第三季度工作会议材料已发布", ((MtNoticeModel) list.getAdapter().getItem(0)).title);
		assertEquals("第三季度工作会议签到通知", ((MtNoticeModel) list.getAdapter().getItem(1)).title);
		list.getAdapter().getView(0, null, list).performClick();
		NoticeDetailActivity d = detail(next(a));
		// Opening the detail is enough to mark the notice read for this user on the server;
		// attending is recorded separately through the menu.
		assertTrue(server.state.part(NoticeModule.NoticeState.class).notices.get(1).read.contains("u03"));
		d.findViewById(R.id.menuLayout).performClick();
		tapMenuItem("参加");
		waitForToast("已确认参加");
		assertEquals(Arrays.asList("u03"), server.state.part(NoticeModule.NoticeState.class).notices.get(1).attend);

		d.finish();
		// Pausing and resuming the space lets the list reload, after which the read row's title is
		// drawn in #a0a0a0.
		spaceScreen.pause().resume();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(Color.parseColor("#a0a0a0"), ((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor());
	}

	@Test
	public void systemNoticeDeclinedOnlyWithAReason() {
		MtSpaceActivity a = space("u03");
		((RadioButton) a.findViewById(R.id.tab_apply)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View tabs = page(a).getView();
		// btn_right switches the notice tabs from meeting notices to the system notice list.
		tabs.findViewById(R.id.btn_right).performClick();
		ListView list = (ListView) tabs.findViewById(R.id.notice_list);
		waitFor(() -> list.getAdapter().getCount() == 1 + 1);
		list.getAdapter().getView(0, null, list).performClick();
		NoticeDetailActivity d = detail(next(a));
		d.findViewById(R.id.menuLayout).performClick();
		tapMenuItem("不参加");
		android.app.Dialog reason = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming with an empty reason is refused and keeps the dialog open; only a typed
		// reason is submitted and recorded under the user's id.
		reason.findViewById(R.id.confirmBtn).performClick();
		waitForToast("请输入原因");
		((EditText) reason.findViewById(R.id.reasonEdit)).setText("出差在外");
		reason.findViewById(R.id.confirmBtn).performClick();
		waitForToast("已提交不参加原因");
		assertEquals("出差在外", server.state.part(NoticeModule.NoticeState.class).notices.get(2).decline.get("u03"));
		assertFalse(reason.isShowing());
		d.finish();
		spaceScreen.pause().resume();
		// Declining also leaves the system notice marked read once the list has reloaded.
		assertTrue(((MtNoticeModel) list.getAdapter().getItem(0)).hasRead);
	}

	@Test
	public void statisticsCountTheUsersMeetingsByFilter() {
		MtSpaceActivity a = space("u03");
		((RadioButton) a.findViewById(R.id.tab_count)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View v = page(a).getView();
		TextView counts = (TextView) v.findViewById(R.id.counts);
		GridView types = (GridView) v.findViewById(R.id.month_detail_grid);
		// the first page load and the spinner's first selection both ask: wait for both answers
		waitFor(() -> "19".equals(counts.getText().toString())
				&& settled());
		// With the spinner's first selection the count is 19 across four meeting types.
		assertEquals(4, types.getAdapter().getCount());
		Spinner filter = (Spinner) v.findViewById(R.id.filter_spinner);
		assertEquals("本月", filter.getAdapter().getItem(2));
		// Item 2 narrows the count to 2, shown both as current_counts and as the progress bar's
		// value; item 1 below gives 15.
		filter.setSelection(2);
		waitFor(() -> "2".equals(counts.getText().toString()));
		assertEquals("2", ((TextView) v.findViewById(R.id.current_counts)).getText().toString());
		assertEquals(2, ((ProgressBar) v.findViewById(R.id.type_progress)).getProgress());
		View type = types.getAdapter().getView(1, null, types);
		assertEquals("专题会议", ((TextView) type.findViewById(R.id.type_name)).getText().toString());
		filter.setSelection(1);
		waitFor(() -> "15".equals(counts.getText().toString()));
	}

	private View settings(MtSpaceActivity a) {
		((RadioButton) a.findViewById(R.id.tab_settings)).performClick();
		// Idling lets the fragment transaction commit, so page() returns the settings fragment
		// rather than the previous tab.
		shadowOf(Looper.getMainLooper()).idle();
		return page(a).getView();
	}

	@Test
	public void settingsOpenTheHelpInTheViewerAndClearTheCacheOnConfirm() throws Exception {
		MtSpaceActivity a = space("u03");
		View v = settings(a);
		v.findViewById(R.id.open_help_btn).performClick();
		Intent help = next(a);
		assertEquals(MuPDFActivity.class.getName(), help.getComponent().getClassName());
		// The help PDF is copied from R.raw.help to a file whose path is the intent's data, and
		// its bytes must equal the raw resource's.
		File pdf = new File(help.getData().getPath());
		byte[] raw = new byte[(int) pdf.length()];
		assertEquals(raw.length, a.getResources().openRawResource(R.raw.help).read(raw));
		assertArrayEquals(raw, java.nio.file.Files.readAllBytes(pdf.toPath()));
		MuPDFActivity viewer = Robolectric.buildActivity(MuPDFActivity.class, help).setup().get();
		assertTrue(texts(viewer).contains("无纸化会议帮助文档"));

		// Confirming the clear deletes the local cache files, including the copied help PDF.
		v.findViewById(R.id.clear_cache_btn).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("确定删除本地所有缓存文件？", ((TextView) d.findViewById(R.id.txtTitle)).getText().toString());
		d.findViewById(R.id.positive).performClick();
		waitForToast("清理成功");
		assertFalse(pdf.exists());
	}

	@Test
	public void passwordChangeRefusedForAWrongOldPasswordThenBackToLogin() {
		MtSpaceActivity a = space("u03");
		settings(a).findViewById(R.id.change_pwd_btn).performClick();
		android.app.Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		Button ok = (Button) d.findViewById(R.id.confirm_button);
		((EditText) d.findViewById(R.id.password_new_edit)).setText("654321");
		// With only the new password typed, the confirm button stays disabled.
		assertFalse(ok.isEnabled());
		((EditText) d.findViewById(R.id.password_old_edit)).setText("000000");
		ok.performClick();
		// A wrong old password shows a toast and keeps the dialog open for another try.
		waitForToast("原密码错误");
		assertTrue(d.isShowing());
		((EditText) d.findViewById(R.id.password_old_edit)).setText("111111");
		ok.performClick();
		// A successful change starts LoginActivity and finishes the space, but the server session
		// stored under loginKey stays valid.
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		waitForToast("密码修改成功");
		assertEquals("654321", server.state.user("u03").password);
		assertEquals("u03", server.state.session(prefs().getString("loginKey", "")).userId);
		assertTrue(a.isFinishing());

		// the same change from its own screen: old and new go out as typed
		ModifyPwdActivity m = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		((EditText) m.findViewById(R.id.oldPassword)).setText("654321");
		((EditText) m.findViewById(R.id.newPassword)).setText("222333");
		m.findViewById(R.id.btnSubmit).performClick();
		// ModifyPwdActivity finishes itself on success, so its finishing is the signal to check
		// the stored password and session.
		waitFor(() -> m.isFinishing());
		assertEquals("密码修改成功", toast());
		assertEquals("222333", server.state.user("u03").password);
		assertEquals("u03", server.state.session(prefs().getString("loginKey", "")).userId);
		assertTrue(m.isFinishing());
	}

	@Test
	public void logOutEndsTheSessionAndGoesBackToLogin() {
		MtSpaceActivity a = space("u03");
		String key = prefs().getString("loginKey", "");
		settings(a).findViewById(R.id.logout_btn).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		// Logging out removes the server session for the stored key, so looking it up returns
		// null.
		assertEquals(null, server.state.session(key));
	}
}
