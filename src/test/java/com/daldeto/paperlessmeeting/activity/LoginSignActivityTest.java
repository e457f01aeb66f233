/*
 * Drives LoginSignActivity under Robolectric against the running meeting server. Each test signs a
 * user into a meeting with the inherited signIn, opens the screen with an empty extras Bundle, and
 * checks both the views and the server's meeting state. The confirming test expects
 * MeetHomeActivity next and the user in the meeting's signed set. The other test clears every
 * server session first, so the initial load and the confirm tap are both refused.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.ServerTest;
import android.content.Intent;
import android.os.Bundle;

import com.daldeto.paperlessmeeting.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign confirmation after an account login (LoginSignActivity). */
public class LoginSignActivityTest extends ServerTest {
	/** Started as the meeting list starts it for a running meeting not yet signed: an empty Bundle. */
	private static LoginSignActivity open() {
		// setup() runs create, start and resume, so the screen's request is already under way when
		// the activity is returned.
		return Robolectric.buildActivity(LoginSignActivity.class,
				new Intent().putExtras(new Bundle())).setup().get();
	}

	@Test
	public void confirmSignsInAndOpensMeetingHome() {
		signIn("u05", "mt1");
		LoginSignActivity screen = open();
		// The meeting details arrive asynchronously from the server, so the test waits for the
		// title before checking the rest of the text.
		waitFor(() -> texts(screen).contains("第三季度工作会议"));
		assertTrue(texts(screen).containsAll(Arrays.asList("无纸化会议", "陈静", "欢迎参加第三季度工作会议",
				"会议开始时间：2024-07-10 09:00:00", "主持人：张明")));

		screen.findViewById(R.id.confirm).performClick();
		waitFor(screen::isFinishing);
		assertEquals(MeetHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.state.meeting("mt1").signed.contains("u05"));
	}

	@Test
	public void endedSessionIsRefused() {
		signIn("u05", "mt1");
		// With no sessions left, the user's stored login key no longer matches one on the server,
		// and every request from the screen is refused.
		server.state.sessions.clear();
		LoginSignActivity screen = open();
		waitForToast("登录已失效，请重新登录");
		assertFalse(texts(screen).contains("第三季度工作会议"));

		// The same toast text was already shown when the screen loaded. Taking the count here lets
		// the wait require a new toast raised by the confirm tap itself.
		int shown = ShadowToast.shownToastCount();
		screen.findViewById(R.id.confirm).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("登录已失效，请重新登录", toast());
		assertFalse(screen.isFinishing());
		assertFalse(server.state.meeting("mt1").signed.contains("u05"));
	}
}
