/*
 * Adds to ServerTest the helpers shared by the document tests: access to the server's DocsState, a
 * toast waiter that catches several successive toasts, and a short clock advance that lets layout
 * catch up.
 */
package com.daldeto.paperlessmeeting;

import android.os.Looper;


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

	/**
	 * Runs the main looper one task at a time until the app's toast has shown each of the texts
	 * (it shows all its messages in one toast, so a later one replaces an earlier one).
	 */
	static void waitForToasts(String... texts) throws Exception {
		List<String> missing = new ArrayList<String>(Arrays.asList(texts));
		// The 15-second wall-clock limit is checked only while the looper is idle, so a steady run
		// of tasks keeps the loop going.
		long end = System.currentTimeMillis() + 15000;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!missing.isEmpty()) {
			if (looper.isIdle()) {
				assertTrue("timed out waiting for " + missing, System.currentTimeMillis() < end);
				Thread.sleep(5);
			} else {
				// Running one task at a time and checking after each one catches a toast that a
				// later task would overwrite.
				looper.runOneTask();
				// Removes the first entry equal to the current toast text, if there is one; other
				// texts leave the list unchanged.
				missing.remove(toast());
			}
		}
	}

	/** Lets the screen lay out what arrived (frames run on the main looper's clock). */
	static void settle() {
		// Advances the main looper's clock by 100 ms and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
