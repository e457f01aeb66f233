package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;

import com.daldeto.paperlessmeeting.ServerTest;
import com.daldeto.paperlessmeeting.SocketApplication;
import com.normero.android.config.store.SharedPrefsStore;
import com.normero.android.util.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app's preference store is a singleton kept in a static field, which outlives the
 * application of the test that made it: each test opens it again on its own application, so
 * the app reads and writes the preferences that prefs() shows. The sockets that a test's screens
 * opened are closed after it, so that they call no later test's screens.
 */
abstract class StoreTest extends ServerTest {
	@Before
	public void openStoreOnThisApplication() throws Exception {
		Field instance = SharedPrefsStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void closeSockets() {
		if (ActivityStack.getInstance().getStack() != null) {
			for (Activity a : ActivityStack.getInstance().getStack()) {
				if (a instanceof EnterMtActivity && ((EnterMtActivity) a).getSocket() != null) {
					((EnterMtActivity) a).getSocket().disconnect();
				}
			}
		}
		SocketApplication app = (SocketApplication) RuntimeEnvironment.getApplication();
		if (app.getSocket() != null) {
			app.getSocket().disconnect();
		}
	}
}
