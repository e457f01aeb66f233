/*
 * Starts the app the way the launcher does under Robolectric. It checks the Application class,
 * grants both storage permissions and resolves the package's launch intent to ChooseActivity. It
 * then builds that activity from the intent and lets the main looper run so the licence check
 * reaches the test server. The server refuses, which shows up as a toast, and the screen must stay
 * open.
 */
package com.daldeto.paperlessmeeting;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daldeto.paperlessmeeting.activity.ChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: its Application, then the launcher activity. Prints what the
 * screen shows (README: the command that starts the app).
 */
public class LaunchTest extends ServerTest {
	@Test
	public void startsAtChooseActivityWhichTheLicenceServerRefuses() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof SocketApplication);
		// Granted before the activity is built, so its creation already sees both permissions as
		// held.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ChooseActivity.class.getName(), launch.getComponent().getClassName());

		ChooseActivity screen = Robolectric.buildActivity(ChooseActivity.class, launch).setup().get();
		System.out.println("screen: " + screen.getClass().getSimpleName() + " " + texts(screen));
		assertTrue(texts(screen).contains("设置"));

		// Advances the virtual clock by three seconds, so main-thread tasks delayed during setup()
		// run. The toast is then awaited because the server's answer comes back on another thread.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitForToast("本设备未获授权，请联系管理员注册");
		System.out.println("licence check: " + toast());
		assertFalse(screen.isFinishing());
	}
}
