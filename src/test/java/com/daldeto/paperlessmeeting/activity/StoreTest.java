package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.ServerTest;
import com.normero.android.config.store.SharedPrefsStore;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * The app's preference store is a singleton kept in a static field, which outlives the
 * application of the test that made it: each test opens it again on its own application, so
 * the app reads and writes the preferences that prefs() shows.
 */
abstract class StoreTest extends ServerTest {
	@Before
	public void openStoreOnThisApplication() throws Exception {
		Field instance = SharedPrefsStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
