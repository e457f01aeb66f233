package com.daldeto.paperlessmeeting;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meetingserver.DocsState;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the agenda, files and notes tests. */
abstract class DocsServerTest extends ServerTest {

	static DocsState docs() {
		return server.state.part(DocsState.class);
	}

	/** The texts of the visible TextViews under root. */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		if (root.getVisibility() == View.VISIBLE) {
			if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
				out.add(((TextView) root).getText().toString());
			}
			for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	/** Taps what shows the text under root: the nearest view up from it that handles clicks. */
	static void tap(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	private static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Runs the main looper one task at a time until the app's toast has shown each of the texts
	 * (it shows all its messages in one toast, so a later one replaces an earlier one).
	 */
	static void waitForToasts(String... texts) throws Exception {
		List<String> missing = new ArrayList<String>(Arrays.asList(texts));
		long end = System.currentTimeMillis() + 15000;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!missing.isEmpty()) {
			if (looper.isIdle()) {
				assertTrue("timed out waiting for " + missing, System.currentTimeMillis() < end);
				Thread.sleep(5);
			} else {
				looper.runOneTask();
				missing.remove(toast());
			}
		}
	}

	/** Lets the screen lay out what arrived (frames run on the main looper's clock). */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
