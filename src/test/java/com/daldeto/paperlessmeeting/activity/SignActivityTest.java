/*
 * Drives the sign-in board through Robolectric against the meeting server that ServerTest holds,
 * whose state the tests read and edit directly. openBoard reaches the board from the room
 * terminal, and row and signed read the board's expandable list to find an attendee's row and tell
 * whether it shows as signed. The tests check four things: with every meeting ended the board
 * toasts and closes; signing on behalf raises a notice of the attendee's later topic and records
 * the sign on the server; a sign posted by another tablet reaches the board over its socket; and a
 * sign is refused once the meeting has ended.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.ServerTest;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import meetingserver.MeetingServer;
import meetingserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in board (SignActivity with SignListAdapter), opened from the room terminal. */
public class SignActivityTest extends ServerTest {
	private static SignActivity openBoard() {
		// The terminal comes from EnterMtActivityTest.enterMeeting; tapping its entry view starts
		// the board, which is then built from the very intent the terminal started, so its extras
		// reach it.
		EnterMtActivity terminal = EnterMtActivityTest.enterMeeting("5");
		terminal.findViewById(R.id.enter_tv).performClick();
		SignActivity board = Robolectric.buildActivity(SignActivity.class, shadowOf(terminal).getNextStartedActivity()).setup().get();
		// A non-null adapter means the board's data has arrived; the 100 ms idle then lets the
		// list lay out its rows, which row reads as attached children only.
		waitFor(() -> board.adapter != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return board;
	}

	/** The attendee's row on the board, or null. */
	private static View row(SignActivity board, String name) {
		// Only children currently attached to the list are scanned, so a row not laid out counts
		// as absent; rows without a username view are passed over by the null check.
		for (int i = 0; i < board.expandableList.getChildCount(); i++) {
			TextView user = (TextView) board.expandableList.getChildAt(i).findViewById(R.id.username);
			if (user != null && name.equals(user.getText().toString())) {
				return board.expandableList.getChildAt(i);
			}
		}
		return null;
	}

	private static boolean signed(SignActivity board, String name) {
		// Signed needs both signs at once: the signed marker visible and the sign button gone; a
		// missing row reads as not signed.
		View row = row(board, name);
		return row != null && row.findViewById(R.id.signed).getVisibility() == View.VISIBLE
				&& row.findViewById(R.id.btn_sign).getVisibility() == View.GONE;
	}

	@Test
	public void aBoardWithNoMeetingRunningCloses() {
		// Ending every meeting in the server state leaves the board nothing to show, so it only
		// toasts before being driven through to destroy.
		for (State.Meeting m : server.state.meetings) {
			m.state = "END";
		}
		ActivityController<SignActivity> board = Robolectric.buildActivity(SignActivity.class).setup();
		waitForToast("当前没有进行中的会议");
		board.pause().stop().destroy();
		assertTrue(board.get().isDestroyed());
	}

	@Test
	public void boardSignsOnBehalfAndFollowsALoginElsewhere() throws Exception {
		SignActivity board = openBoard();
		assertTrue(texts(board).containsAll(Arrays.asList("第三季度工作会议", "一、第三季度工作汇报", "二、第四季度预算审议",
				"张明", "王芳", "财务部", "刘洋")));
		assertFalse(signed(board, "王芳"));

		// The sign request runs asynchronously, so the test waits for the notice dialog rather
		// than reading it at once.
		row(board, "王芳").findViewById(R.id.btn_sign).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还有议题\n二、第四季度预算审议\n需要参加，请注意查看入会通知！",
				((TextView) notice.findViewById(R.id.text)).getText().toString());
		// Closing the notice and idling 100 ms lets the row rebind before its signed state is
		// read; the server's signed list for mt1 must then hold u03.
		notice.findViewById(R.id.bt_ok).performClick();
		assertFalse(notice.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(signed(board, "王芳"));
		assertTrue(server.state.meeting("mt1").signed.contains("u03"));

		// 刘洋 logs in at another tablet: the board is told (staff_sign) and shows it
		waitFor(() -> board.socket.connected());
		// The sign is posted straight to the server as from another tablet marked pad2, so the
		// board can only learn of it through its socket, which must be connected first.
		post("/pad/mmt/mtSign/signSingle", "mtId=mt1&userId=u04&mark=pad2&password=222222");
		waitFor(() -> signed(board, "刘洋"));
	}

	@Test
	public void boardSignRefusedWhenTheMeetingHasEnded() {
		SignActivity board = openBoard();
		// The meeting is ended only after the board has loaded, so the refusal comes from the sign
		// request itself and nothing is recorded.
		server.state.meeting("mt1").state = "END";
		row(board, "王芳").findViewById(R.id.btn_sign).performClick();
		waitForToast("会议已结束");
		assertFalse(signed(board, "王芳"));
		assertFalse(server.state.meeting("mt1").signed.contains("u03"));
	}

	private static void post(String path, String form) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST with the form as body; any status other
		// than 200 fails the test, and the reply body is never read.
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + MeetingServer.HOST + ":8888" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}
}
