/*
 * Checks three things against the meeting server: the service call screen, the notice detail
 * screen with its attend and decline menu, and the notice dialog pushed over the socket.
 * openService and openNotice sign in or start the screen and wait until its first load has come
 * back, so each test starts from a loaded screen. The tests then tap views, wait for the resulting
 * toast or list, and read the server's ServiceState or NoticeState to check what was recorded.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.ServerTest;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import meetingserver.NoticeModule;
import meetingserver.ServiceState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service calls (ServiceActivity), a notice's detail with attend / decline, and the pushed notice dialog. */
public class ServiceNoticeTest extends ServerTest {
	static ServiceActivity openService() {
		signIn("u03", "mt1");
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		// items stays null until the call list has loaded, even when the list is empty, so the
		// wait marks the first reply.
		waitFor(() -> service.adapter.items != null);
		return service;
	}

	static void click(ServiceActivity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void aServiceCallIsListedWithTheHostsAnswer() {
		ServiceActivity service = openService();
		click(service, R.id.cb_water);
		click(service, R.id.cb_tea);
		click(service, R.id.btn_submit);
		waitFor(() -> service.adapter.getCount() == 1);
		// The row shows a count of 1, the ticked services joined by a comma in tick order, and
		// state "0".
		assertTrue(ChatTest.texts(service.findViewById(R.id.lv_list)).containsAll(Arrays.asList("1", "白开水,茶", "0")));
		// After a successful call, the ticks are cleared.
		assertFalse(service.waterBox.isChecked() || service.teaBox.isChecked());

		// the host's side sees the call
		ServiceState.ServiceCall call = server.state.part(ServiceState.class).calls.get(0);
		assertEquals(Arrays.asList("mt1", "u03", "白开水,茶", "0"), Arrays.asList(call.mtId, call.userId, call.content, call.state));
		// the host answers it (admin area), the list is reloaded
		call.state = "1";
		click(service, R.id.tv_kong);
		waitFor(() -> ChatTest.texts(service.findViewById(R.id.lv_list)).contains("1") && "1".equals(service.callModels.get(0).state));
		assertEquals("1", ((TextView) service.findViewById(R.id.tv_state)).getText().toString());
	}

	@Test
	public void callsWithNothingTickedOrRefusedAreNotMade() {
		ServiceActivity service = openService();
		click(service, R.id.btn_submit);
		waitForToast("请选择所需服务");

		click(service, R.id.cb_mic);
		// Clearing the sessions makes the submit refused. The tick stays, so the same call can be
		// sent again after signing in.
		server.state.sessions.clear();
		click(service, R.id.btn_submit);
		waitForToast("登录已失效，请重新登录");
		assertTrue(service.micBox.isChecked());
		assertTrue(server.state.part(ServiceState.class).calls.isEmpty());

		// signed in again: the refused call's tools are not sent twice
		signIn("u03", "mt1");
		click(service, R.id.btn_submit);
		waitFor(() -> service.adapter.getCount() == 1);
		// The content is exactly the one service, which shows that the refused attempt left
		// nothing behind to send twice.
		assertEquals("麦克风", server.state.part(ServiceState.class).calls.get(0).content);
	}

	static NoticeDetailActivity openNotice(String msgId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class);
		intent.putExtra("msgId", msgId);
		// flag is set to 0 for every notice opened here.
		intent.putExtra("flag", 0);
		NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
		// Returns once either a toast appeared or the answer menu is shown, so both known and
		// unknown notices can be opened with it.
		waitFor(() -> toast() != null || notice.menuLayout.getVisibility() == View.VISIBLE);
		return notice;
	}

	/** Opens the notice's answer menu and taps the item. */
	static void answer(NoticeDetailActivity notice, String item) {
		notice.menuLayout.performClick();
		// The answer menu opens as a popup window, found as the application's latest popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tap(popup, item);
	}

	@Test
	public void oneNoticeIsAttendedAndAnotherDeclinedWithAReason() {
		signIn("u03", "mt1");
		NoticeDetailActivity first = openNotice("n1");
		// The notice body is loaded into the WebView as data, not as a URL.
		assertTrue(shadowOf(first.contentWebView).getLastLoadDataWithBaseURL().data.contains("请于7月10日8:50前到第一会议室签到"));
		answer(first, "参加");
		waitForToast("已确认参加");

		NoticeDetailActivity second = openNotice("n2");
		answer(second, "不参加");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.reasonEdit)).setText("出差在外");
		// The counter shows the typed length over the 200 limit; "出差在外" has four characters.
		assertEquals("4/200", ((TextView) dialog.findViewById(R.id.lenText)).getText().toString());
		dialog.findViewById(R.id.confirmBtn).performClick();
		waitForToast("已提交不参加原因");
		assertFalse(dialog.isShowing());

		List<NoticeModule.Notice> notices = server.state.part(NoticeModule.NoticeState.class).notices;
		assertEquals(Collections.singletonList("u03"), notices.get(0).attend);
		assertEquals(Collections.singletonMap("u03", "出差在外"), notices.get(1).decline);
	}

	@Test
	public void aReasonIsNeededAndKeptWithinTheLimit() {
		signIn("u03", "mt1");
		NoticeDetailActivity notice = openNotice("n2");
		answer(notice, "不参加");
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirmBtn).performClick();
		waitForToast("请输入原因");
		assertTrue(dialog.isShowing());

		EditText reason = (EditText) dialog.findViewById(R.id.reasonEdit);
		// 250 characters are set, but the field keeps only 200, and the counter stops at
		// "200/200".
		reason.setText(String.join("", Collections.nCopies(250, "长")));
		assertEquals(200, reason.length());
		assertEquals("200/200", ((TextView) dialog.findViewById(R.id.lenText)).getText().toString());
		// Nothing was confirmed, so the server has no decline recorded.
		assertTrue(server.state.part(NoticeModule.NoticeState.class).notices.get(1).decline.isEmpty());
	}

	@Test
	public void anUnknownNoticeShowsTheRefusalAndNoMenu() {
		signIn("u03", "mt1");
		NoticeDetailActivity notice = openNotice("n9");
		waitForToast("通知不存在");
		assertEquals(View.GONE, notice.menuLayout.getVisibility());
	}

	@Test
	public void aPushedNoticeShowsItsDialogOnTheTopScreen() {
		ChatTest.home();
		ServiceActivity top = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		server.hub.toMeeting("mt1", "message_info", Collections.singletonMap("data", "下午会议改在第二会议室"));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(ChatTest.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("下午会议改在第二会议室", "最新通知", "确认")));
		// The dialog's context wraps the ServiceActivity on top, so the pushed dialog appears on
		// the top screen, not on the home.
		assertEquals(top, ((ContextWrapper) dialog.getContext()).getBaseContext());
	}
}
