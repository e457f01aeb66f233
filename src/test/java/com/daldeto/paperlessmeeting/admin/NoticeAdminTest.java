/*
 * Covers the notice tab as u01 for mt1: sending a notice, refusing an empty one and paging the
 * sent list. A send goes through et_notice and btn_send. It is checked in the server's
 * NoticeState, in the list, and as a dialog on a tablet set up for u03 with the app's
 * noticeListener.
 */
package com.daldeto.paperlessmeeting.admin;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.activity.AdminActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import meetingserver.NoticeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoticeAdminTest extends AdminConsoleTest {
	@Test
	public void aSentNoticeIsListedAndReachesAnAttendeesTabletAsADialog() throws Exception {
		AdminActivity console = openConsole("u01", R.id.tab_notice_list);
		tablet("u03", "message_info", app().noticeListener);
		EditText input = (EditText) console.findViewById(R.id.et_notice);
		input.setText("十点开始茶歇");
		console.findViewById(R.id.btn_send).performClick();
		waitForToast("通知已发送");
		settle();
		// A successful send clears the input; the new notice is element 0 of the stored list, so
		// the newest comes first.
		assertEquals("", input.getText().toString());
		assertEquals("十点开始茶歇", server.state.part(NoticeModule.NoticeState.class).notices.get(0).title);
		assertTrue(texts(console.findViewById(R.id.listview)).contains("十点开始茶歇"));
		// u03's tablet shows the notice in a dialog titled 最新通知.
		waitFor(() -> dialogTexts().contains("十点开始茶歇") && dialogTexts().contains("最新通知"));
	}

	@Test
	public void anEmptyNoticeIsNotSent() {
		AdminActivity console = openConsole("u01", R.id.tab_notice_list);
		EditText input = (EditText) console.findViewById(R.id.et_notice);
		console.findViewById(R.id.btn_send).performClick();
		waitForToast("请输入临时通知");
		// Pressing Done on the keyboard sends nothing. The toasts are then reset so the next wait
		// cannot be met by the first toast.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		ShadowToast.reset();
		input.setText("  ");
		console.findViewById(R.id.btn_send).performClick();
		waitForToast("请输入临时通知"); // the stand-in refuses it (the Toaster posts from its own thread)
		// Neither the empty nor the blank text added a notice; the count stays at the 3 already
		// stored.
		assertEquals(3, server.state.part(NoticeModule.NoticeState.class).notices.size());
	}

	@Test
	public void theSentListLoadsItsNextPageAtTheEnd() throws Exception {
		String key = loginKey("u02");
		// Sixteen notices posted as u02 bring mt1 to 18, more than the first page of 15.
		for (int i = 1; i <= 16; i++) {
			post("/pad/mmt/mtMsg/addMsg", "loginKey", key, "mtId", "mt1", "userId", "u02", "title", "通知" + i);
		}
		AdminActivity console = openConsole("u01", R.id.tab_notice_list);
		ListView list = (ListView) console.findViewById(R.id.listview);
		// The adapter counts one extra footer row, so minus one gives the notices shown: 15.
		assertEquals(15, list.getAdapter().getCount() - 1);
		scrollTo(list, 14);
		// Scrolling to row 14, the last of the first page, loads the next page: 15 plus the
		// remaining 3 gives 18.
		waitFor(() -> list.getAdapter().getCount() - 1 == 18); // with the meeting's two earlier notices
		settle();
		scrollTo(list, 17);
		// After the last page the footer reads 没有更多, and the oldest notice, 第三季度工作会议签到通知, is in
		// the list.
		assertTrue(texts(list).contains("没有更多"));
		assertTrue(texts(list).contains("第三季度工作会议签到通知"));
	}
}
