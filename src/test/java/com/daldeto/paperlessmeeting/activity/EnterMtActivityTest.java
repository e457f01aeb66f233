/*
 * Runs the room terminal's meeting login against MeetingServer. enter() stores address, room and
 * seat as the launcher does, and the screen loads the room's current meeting and the seat's
 * attendee. slide() makes the drag that submits the login; afterwards prefs, the server session
 * and the meeting's signed set are checked. SearchActivity is built from the intent
 * EnterMtActivity starts, and its result is fed back with receiveResult because Robolectric does
 * not deliver it. Room pushes through server.hub open and close a meeting.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.ServerTest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.UserInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import meetingserver.MeetingServer;
import meetingserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room terminal's meeting login (EnterMtActivity) and its attendee picker (SearchActivity). */
public class EnterMtActivityTest extends ServerTest {
	/** Started as ChooseActivity starts it once the room and seat are stored. */
	static EnterMtActivity enter(String room, String seat) {
		// commit writes synchronously, so the values are stored before the activity is built and
		// reads them.
		prefs().edit().putString("ip", MeetingServer.HOST).putString("classId", room).putString("seat", seat).commit();
		return Robolectric.buildActivity(EnterMtActivity.class).setup().get();
	}

	static EnterMtActivity enterMeeting(String seat) {
		EnterMtActivity a = enter("room1", seat);
		// A non-null mtId means the room's meeting has loaded. The short idle lets the posted UI
		// updates run.
		waitFor(() -> a.mtId != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return a;
	}

	/** Drags the login slider from its start to its end. */
	static void slide(SeekBar bar) {
		long t = SystemClock.uptimeMillis();
		// Touches at the bar's vertical middle so every event stays inside it.
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
		// Down at x 0, then move and up at the full width, carry the progress to its end, which is
		// what submits the login.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
	}

	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void seatAttendeeSlidesIntoTheMeeting() {
		EnterMtActivity screen = enterMeeting("2");
		assertTrue(texts(screen).containsAll(Arrays.asList("第三季度工作会议", "无纸化会议", "李华",
				"座位号：2", "主持人：张明", "开始时间：2024-07-10 09:00:00")));
		// Seat 2 has a fixed attendee, u02, so no password field is shown.
		assertEquals(View.GONE, screen.passwordInput.getVisibility());

		slide(screen.seekBar);
		waitFor(screen::isFinishing);
		assertEquals(MeetHomeActivity.class.getName(), started(screen));
		// The stored loginKey names a server session, which must belong to u02.
		State.Session s = server.state.session(prefs().getString("loginKey", ""));
		assertEquals("u02", s.userId);
		assertEquals("mt1", prefs().getString("mtId", null));
		assertEquals("5", prefs().getString("userType", null));
		assertEquals("李华", prefs().getString("realName", null));
		assertTrue(server.state.meeting("mt1").signed.contains("u02"));
	}

	@Test
	public void pickerFindsAttendeeWhoLogsInWithPassword() {
		EnterMtActivity screen = enterMeeting("5");
		// Seat 5 has no fixed attendee, so the name view opens the picker and a password is
		// required.
		screen.nameView.performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
		GridView grid = (GridView) search.findViewById(R.id.gv_grid);
		waitFor(() -> grid.getAdapter() != null);
		// Five attendees in mt1 are listed.
		assertEquals(5, grid.getAdapter().getCount());

		EditText query = (EditText) search.findViewById(R.id.et_centent);
		for (int i = 0; i < 2; i++) { // an empty search keeps everyone listed
			query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			// Each search is idled 100 ms so its reply is in before the count is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertEquals(5, grid.getAdapter().getCount());
		}
		query.setText("刘");
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(texts(search).contains("刘洋"));
		// Tapping the name finishes the picker with its result.
		grid.getChildAt(0).findViewById(R.id.searchNameView).performClick();
		assertTrue(search.isFinishing());
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		// The result is delivered by hand, matched to the request EnterMtActivity made.
		shadowOf(screen).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals("刘洋", screen.nameView.getText().toString());

		// The password u04 has on the server.
		screen.passwordInput.setText("222222");
		slide(screen.seekBar);
		waitFor(screen::isFinishing);
		assertEquals(MeetHomeActivity.class.getName(), started(screen));
		assertEquals("u04", prefs().getString("userId", null));
		assertTrue(server.state.meeting("mt1").signed.contains("u04"));
	}

	@Test
	public void loginRefusesEmptyPasswordNoAttendeeAndWrongPassword() {
		EnterMtActivity screen = enterMeeting("5");
		slide(screen.seekBar);
		waitForToast("请输入密码");
		// A refused slide puts the bar back at 0.
		assertEquals(0, screen.seekBar.getProgress());

		screen.passwordInput.setText("000000");
		slide(screen.seekBar);
		waitForToast("请选择人员");

		screen.nameView.performClick();
		// A pick is simulated by delivering a RESULT_OK intent with an item extra directly.
		Intent picked = new Intent().putExtra("item", user("u04", "刘洋"));
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, picked);
		slide(screen.seekBar);
		waitForToast("密码错误");
		// A wrong password restores the hint text and records no sign-in.
		assertEquals("向右拖动登录", screen.slideHintView.getText().toString());
		assertFalse(screen.isFinishing());
		assertFalse(server.state.meeting("mt1").signed.contains("u04"));
	}

	@Test
	public void roomEventsOpenAndCloseTheMeeting() {
		// room2 has no running meeting, so the empty header shows once the socket connects.
		EnterMtActivity screen = enter("room2", "1");
		View noMeeting = screen.findViewById(R.id.header_title);
		waitFor(() -> noMeeting.getVisibility() == View.VISIBLE);
		waitForToast("已连接");

		// The state is changed before the push because the screen reloads the room's meeting on
		// open_mt.
		server.state.meeting("mt3").state = "DOING";
		server.hub.toRoom("room2", "open_mt", null);
		waitFor(() -> texts(screen).contains("第二季度总结会议"));
		assertEquals(View.GONE, noMeeting.getVisibility());

		server.state.meeting("mt3").state = "END";
		server.hub.toRoom("room2", "close_mt", null);
		waitFor(() -> noMeeting.getVisibility() == View.VISIBLE);
		// After close_mt the meeting layout is hidden again.
		assertEquals(View.GONE, screen.findViewById(R.id.whole_layout).getVisibility());
	}

	private static UserInfoModel user(String id, String name) {
		UserInfoModel u = new UserInfoModel();
		u.userId = id;
		u.name = name;
		return u;
	}
}
