/*
 * Tests HandleSignActivity for staffId u03. open() passes an existing signature, or none, as the
 * sign extra and waits until the pad takes touch input; draw() makes one stroke. Saving sends the
 * drawing to MeetingServer's HandleSigns, keyed by staff id, and returns it as Base64 PNG in the
 * result intent. An untouched pad only shows a toast.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.ServerTest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.view.SignatureView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import meetingserver.HandleSigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The handwritten signature (HandleSignActivity), started for a result by the vote list. */
public class HandleSignActivityTest extends ServerTest {
	private static HandleSignActivity open(String sign) {
		prefs().edit().putString("staffId", "u03").commit();
		HandleSignActivity a = Robolectric.buildActivity(HandleSignActivity.class, new Intent().putExtra("sign", sign)).setup().get();
		// The pad becomes focusable in touch mode only once it is ready, which with a saved
		// signature is after that signature has been drawn.
		waitFor(a.signatureView::isFocusableInTouchMode);
		return a;
	}

	private static void draw(SignatureView pad) {
		long t = SystemClock.uptimeMillis();
		// Down, two moves and up make one stroke inside the pad, enough for a save to be accepted.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 140, 20, 0));
	}

	@Test
	public void drawnSignatureIsSavedReturnedAndShownNextTime() {
		HandleSignActivity screen = open(null);
		draw(screen.signatureView);
		screen.findViewById(R.id.btnSaveSignature).performClick();
		waitFor(screen::isFinishing);

		String saved = server.state.part(HandleSigns.class).byStaff.get("u03");
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(saved, shadowOf(screen).getResultIntent().getStringExtra("sign"));
		// The saved value decodes to a PNG as wide as the pad, so the whole pad was captured.
		byte[] png = Base64.decode(saved, Base64.DEFAULT);
		Bitmap stroke = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(screen.signatureView.getWidth(), stroke.getWidth());

		// next time the pad starts from the saved signature (decoded and drawn before it takes input)
		open(saved);
	}

	@Test
	public void untouchedPadIsNotSaved() {
		HandleSignActivity screen = open(null);
		// Counting toasts proves exactly one was shown for the refusal.
		int shown = ShadowToast.shownToastCount();
		screen.findViewById(R.id.btnSaveSignature).performClick();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("尚未完成签名", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertTrue(server.state.part(HandleSigns.class).byStaff.isEmpty());
		// A refused save puts no sign extra in the result intent.
		assertNull(shadowOf(screen).getResultIntent().getStringExtra("sign"));
	}
}
