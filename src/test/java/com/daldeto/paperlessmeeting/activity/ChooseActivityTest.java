/*
 * Exercises ChooseActivity, the launcher, against MeetingServer: applying the saved address to
 * ApiUrls, the licence check, the storage permission result and the settings dialog that stores
 * server, room and seat. Two tests first point ApiUrls at an address where nothing listens, so any
 * answer from the server proves the new address took effect. The licence check always refuses this
 * device here, so the tests call checkModule directly to follow the path it hands on to.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.ServerTest;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import meetingserver.MeetingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher (start, licence check, routing) and its settings dialog. */
public class ChooseActivityTest extends ServerTest {
	/**
	 * Both storage permissions; launch() grants them so the activity does not stop to request
	 * them.
	 */
	private static final String[] STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/** A loopback address where nothing listens: the address in use before the one typed or saved. */
	private static final String OTHER = "127.0.0.254";

	private static ChooseActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(STORAGE);
		// Built from the package's launch intent, the same way the system starts the launcher.
		return Robolectric.buildActivity(ChooseActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
	}

	private static String started(ChooseActivity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startAppliesSavedIpIsRefusedByLicenceThenRoutesToLogin() {
		// Points every URL at OTHER first, so the registerPad URL can show the server host only if
		// the saved ip replaced it.
		ApiUrls.replaceInUrls(null, ApiUrls.host, OTHER);
		prefs().edit().putString("ip", MeetingServer.HOST).commit();
		ChooseActivity screen = launch();
		assertEquals("http://" + MeetingServer.HOST + ":8888/im/license/registerPad", ApiUrls.registerPadUrl);

		// Advances the main looper's clock three seconds so delayed start-up work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitForToast("本设备未获授权，请联系管理员注册");
		assertFalse(screen.isFinishing());
		// When refused, no screen is started and the launcher stays open.
		assertNull(shadowOf(screen).getNextStartedActivity());

		// the step the check hands on to without a stored room: meeting-space feature, then the account login
		screen.checkModule(0);
		waitFor(screen::isFinishing);
		assertEquals(LoginActivity.class.getName(), started(screen));
		// With no stored room, checkModule(0) saves the meeting-space flag and title before
		// opening the login screen.
		assertTrue(prefs().getBoolean("isSpace", false));
		assertEquals("智能会议系统", prefs().getString("title", null));
	}

	@Test
	public void storagePermissionRefusedThenGranted() {
		ChooseActivity screen = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		// Request code 1 with one denied result shows the permission toast, and start-up goes no
		// further: no progress dialog.
		screen.onRequestPermissionsResult(1, STORAGE, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
		waitForToast("该应用需开启文件存储权限，请前往后台设置");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(screen.progressDialog);

		// With both granted, start-up goes on to the licence check.
		screen.onRequestPermissionsResult(1, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitForToast("本设备未获授权，请联系管理员注册");
		assertFalse(screen.isFinishing());
		assertEquals("设置", ((TextView) screen.findViewById(R.id.tv_set)).getText().toString()); // the way into the settings
	}

	@Test
	public void settingsDialogSetsServerRoomAndSeat() {
		ApiUrls.replaceInUrls(null, ApiUrls.host, OTHER);
		ChooseActivity screen = launch();
		screen.findViewById(R.id.tv_set).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText ip = (EditText) dialog.findViewById(R.id.et_ip);
		// The dialog shows the address currently held in ApiUrls.
		assertEquals(OTHER, ip.getText().toString());

		ip.setText("");
		dialog.findViewById(R.id.btn_next1).performClick();
		waitForToast("ip不能为空！");

		ip.setText(MeetingServer.HOST);
		dialog.findViewById(R.id.btn_next1).performClick();
		// The host is applied as soon as the first page is confirmed, before anything is saved.
		assertEquals(MeetingServer.HOST, ApiUrls.host);
		// the start image is downloaded, then the licence check refuses
		waitForToast("本设备未获授权，请联系管理员注册");
		// bgUrl holds the local path of the downloaded start image.
		assertTrue(new File(prefs().getString("bgUrl", "")).isFile());

		// the step the check hands on to in the dialog: the room list
		screen.checkModule(1);
		Spinner rooms = (Spinner) dialog.findViewById(R.id.spinner_class);
		waitFor(() -> rooms.getAdapter() != null);
		// Three entries: a leading placeholder, then the server's two rooms, so index 2 is room2.
		assertEquals(3, rooms.getAdapter().getCount());
		assertEquals("无", rooms.getAdapter().getItem(0));
		assertEquals("第二会议室", rooms.getAdapter().getItem(2));
		rooms.setSelection(2);
		// Idling runs the spinner's selection callback before the next page is opened.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.findViewById(R.id.btn_next2).performClick();

		EditText seat = (EditText) dialog.findViewById(R.id.et_seat);
		seat.setText("9");
		dialog.findViewById(R.id.btn_save3).performClick();
		// Seat 9 is above room2's maximum, so the dialog stays open and nothing is saved. Seat 8
		// is accepted below.
		waitForToast("输入座位已超过该会议室最大座位号，请重新输入");
		assertTrue(dialog.isShowing());

		seat.setText("8");
		dialog.findViewById(R.id.btn_save3).performClick();
		// Saving stores ip, room and seat, then starts EnterMtActivity and finishes the launcher.
		assertEquals(MeetingServer.HOST, prefs().getString("ip", null));
		assertEquals("room2", prefs().getString("classId", null));
		assertEquals("8", prefs().getString("seat", null));
		assertEquals(EnterMtActivity.class.getName(), started(screen));
		assertTrue(screen.isFinishing());
	}
}
