/*
 * Exercises the meeting-control tab as u01 for meeting mt1. It covers the switch that opens and
 * closes the meeting, the button that pushes one screen to all tablets, and the buttons that
 * choose what the room's big screen shows. Each action goes through the console's views and is
 * checked against the server's state and the toasts. Closing is also checked through a dialog on
 * an attendee's tablet set up with tablet().
 */
package com.daldeto.paperlessmeeting.admin;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.activity.AdminActivity;
import com.daldeto.paperlessmeeting.activity.VotelistActivity;
import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import meetingserver.AdminState;
import meetingserver.HomeState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeetingControlTest extends AdminConsoleTest {
	@Test
	public void closingTheMeetingEndsItOnEveryAttendeesTablet() throws Exception {
		AdminActivity console = openConsole("u01", R.id.tab_meeting_control);
		// u03's tablet listens for close_mt messages with the app's closeMeetingListener, so the
		// closing dialog awaited later comes from that tablet.
		tablet("u03", "close_mt", app().closeMeetingListener);
		SwitchButton meeting = (SwitchButton) console.findViewById(R.id.meetingSwitch);
		assertTrue(meeting.isChecked());

		meeting.performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(dialogTexts().contains("会议结束，其他人将退出此会议，您确认结束吗？"));
		// Cancelling the prompt changes nothing: the switch stays on and the meeting stays
		// released.
		prompt.findViewById(R.id.cancelButton).performClick();
		assertTrue(meeting.isChecked());
		assertTrue(server.state.meeting("mt1").release);

		meeting.performClick();
		Dialog closing = ShadowDialog.getLatestDialog();
		// The second prompt is confirmed with cleanCheckBox ticked. Release then turns false, the
		// switch goes off and the state text reads 关闭.
		check(closing, R.id.cleanCheckBox);
		closing.findViewById(R.id.confirmButton).performClick();
		waitForToast("会议已关闭");
		assertFalse(server.state.meeting("mt1").release);
		assertFalse(meeting.isChecked());
		assertEquals("关闭", ((TextView) console.findViewById(R.id.stateText)).getText().toString());
		waitFor(() -> dialogTexts().contains("当前会议已关闭，即将退出！"));

		// Reopening takes no confirm dialog: one click releases the meeting again and turns the
		// switch back on.
		meeting.performClick();
		waitForToast("会议已开启");
		assertTrue(server.state.meeting("mt1").release && meeting.isChecked());
	}

	@Test
	public void aRefusedChangeLeavesTheSwitchAsTheMeetingIs() {
		AdminActivity console = openConsole("u01", R.id.tab_meeting_control);
		server.state.meeting("mt1").release = false; // another host closed it meanwhile
		SwitchButton meeting = (SwitchButton) console.findViewById(R.id.meetingSwitch);
		meeting.performClick();
		// The close is confirmed on a meeting the server already holds closed. The toast still
		// reads 会议已关闭, but the switch and state text keep the open state.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
		waitForToast("会议已关闭");
		assertTrue(meeting.isChecked());
		assertEquals("开启", ((TextView) console.findViewById(R.id.stateText)).getText().toString());
	}

	@Test
	public void aScreenPushedToAllTabletsOpensThere() {
		AdminActivity console = openConsole("u01", R.id.tab_meeting_control);
		// voteButton stores mtVote as mt1's screen in HomeState, and the host's own tablet then
		// starts VotelistActivity.
		console.findViewById(R.id.voteButton).performClick();
		waitForToast("切换成功");
		assertEquals("mtVote", server.state.part(HomeState.class).ui.get("mt1"));
		// the host's own tablet is one of the meeting's tablets
		waitFor(() -> shadowOf(console).peekNextStartedActivity() != null);
		assertEquals(VotelistActivity.class.getName(), shadowOf(console).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bigScreenShowsThePageTheRoomOrAVote() {
		AdminActivity console = openConsole("u01", R.id.tab_meeting_control);
		AdminState screens = server.state.part(AdminState.class);
		// Each button writes a code to AdminState.bigScreen under room1: optionB gives b, room
		// info gives media, and a vote row's shadowSwitch gives c: plus the vote id, here c:v1.
		console.findViewById(R.id.optionBButton).performClick();
		waitForToast("已在大屏显示");
		assertEquals("b", screens.bigScreen.get("room1"));
		console.findViewById(R.id.roomInfoButton).performClick();
		waitForToast("已在大屏显示会场信息");
		assertEquals("media", screens.bigScreen.get("room1"));

		ListView votes = (ListView) console.findViewById(R.id.voteList);
		assertEquals("关于第三季度预算的表决", ((TextView) row(votes, 0).findViewById(R.id.titleView)).getText().toString());
		row(votes, 0).findViewById(R.id.shadowSwitch).performClick();
		waitForToast("已在大屏显示");
		assertEquals("c:v1", screens.bigScreen.get("room1"));
	}
}
