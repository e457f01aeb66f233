package com.daldeto.paperlessmeeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.daldeto.paperlessmeeting.activity.LoginActivity;
import com.daldeto.paperlessmeeting.activity.MtSpaceActivity;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.fragment.SearchMeetingFragment;
import com.normero.android.config.store.SharedPrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import meetingserver.MeetingServer;
import meetingserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account login and the meeting space (MtSpaceActivity and its tabs), against the stand-in. */
public class SpaceTest extends ServerTest {

	/** The app's preference store is a singleton: bind it to this test's application. */
	@Before
	public void freshStore() throws Exception {
		Field f = SharedPrefsStore.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** MtSpaceActivity as LoginResultListener starts it, after the user's login. */
	private static MtSpaceActivity space(String userId) {
		State.Session s = signIn(userId, "mt1");
		prefs().edit().putString("imgUrl", "").commit();
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MtSpaceActivity.class);
		intent.putExtras(new Bundle());
		MtSpaceActivity a = Robolectric.buildActivity(MtSpaceActivity.class, intent).setup().get();
		assertNotNull(s);
		return a;
	}

	private static Fragment page(MtSpaceActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.function_detail);
	}

	private static Intent next(android.app.Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensTheSpace() {
		// the address saved in the settings is put back into the URLs (here they point elsewhere)
		prefs().edit().putString("ip", MeetingServer.HOST).commit();
		ApiUrls.replaceInUrls(null, MeetingServer.HOST, "127.0.0.254");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(ApiUrls.loginUrl.contains(MeetingServer.HOST));
		EditText name = (EditText) login.findViewById(R.id.username);
		EditText pwd = (EditText) login.findViewById(R.id.password);
		Button go = (Button) login.findViewById(R.id.login);

		go.performClick();
		waitForToast("用户名不能为空！");
		name.setText("wangfang");
		go.performClick();
		waitForToast("密码不能为空！");
		pwd.setText("000000");
		go.performClick();
		waitForToast("用户名或密码错误");
		assertTrue(server.state.sessions.isEmpty());

		pwd.setText("111111");
		go.performClick();
		Intent started = next(login);
		assertEquals(MtSpaceActivity.class.getName(), started.getComponent().getClassName());
		waitForToast("登录成功");
		assertTrue(login.isFinishing());
		State.Session s = server.state.session(prefs().getString("loginKey", ""));
		assertEquals("u03", s.userId);
		assertEquals("mt1", prefs().getString("mtId", ""));
		assertEquals("王芳", prefs().getString("realName", ""));
		assertEquals("wangfang", prefs().getString("name", ""));
	}

	@Test
	public void spaceWelcomesTheUserShowsTabsAndAsksBeforeQuitting() {
		MtSpaceActivity a = space("u03");
		assertTrue(texts(a).contains("欢迎！王芳"));
		assertTrue(page(a) instanceof SearchMeetingFragment);
		((RadioButton) a.findViewById(R.id.tab_settings)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("SettingsFragment", page(a).getClass().getSimpleName());

		a.onBackPressed();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.positive).performClick();
		assertTrue(a.isFinishing());
	}
}
