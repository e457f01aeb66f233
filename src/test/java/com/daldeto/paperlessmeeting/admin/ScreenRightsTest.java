/*
 * Tests the screen-projection tab as u01 for mt1. It covers screen and projection rights for all
 * attendees or one, a forced screen share and a forced projection. Rights are read from AdminState
 * by a meeting:user key such as mt1:u03, and shares and projections from ShareState. The u03 row
 * returned by wang takes the single-user actions, and yes() confirms each prompt.
 */
package com.daldeto.paperlessmeeting.admin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.activity.AdminActivity;
import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import meetingserver.AdminState;
import meetingserver.ShareState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ScreenRightsTest extends AdminConsoleTest {
	private AdminState rights() {
		return server.state.part(AdminState.class);
	}

	private ShareState share() {
		return server.state.part(ShareState.class);
	}

	/** The row of 王芳 (u03), the third attendee. */
	private static View wang(AdminActivity console) {
		return ((ListView) console.findViewById(R.id.users_list_view)).getChildAt(2);
	}

	private static void yes() {
		// Fails unless a dialog is open, then confirms it with the button whose id is negative.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
	}

	@Test
	public void rightsChangeForAllAndForOneUser() {
		AdminActivity console = openConsole("u01", R.id.tab_screen_projection);
		assertTrue(texts(console).contains("当前无同屏"));
		// screen_switch_button grants screen role 1 to every attendee of mt1, and each row's
		// screenSwitch then shows it.
		console.findViewById(R.id.screen_switch_button).performClick();
		waitForToast("设置成功");
		for (String id : server.state.meeting("mt1").attendees) {
			assertEquals("1", rights().role(rights().screenRoles, "mt1:" + id));
		}
		settle();
		assertTrue(((SwitchButton) wang(console).findViewById(R.id.screenSwitch)).isChecked());

		SwitchButton projection = (SwitchButton) wang(console).findViewById(R.id.projectionSwitch);
		// A row's projectionSwitch changes only that user: u03 gets 1 while u04 keeps 0.
		projection.performClick();
		settle();
		assertEquals("1", rights().role(rights().projectionRoles, "mt1:u03"));
		assertEquals("0", rights().role(rights().projectionRoles, "mt1:u04"));
		assertTrue(projection.isChecked());
	}

	@Test
	public void aForcedShareIsTheOnlyOneUntilTheHostEndsIt() throws Exception {
		List<Object> pushed = new ArrayList<Object>();
		// Collects what u03's tablet receives as rtmp_force_push_screen; exactly one push is
		// expected.
		tablet("u03", "rtmp_force_push_screen", pushed::add);
		AdminActivity console = openConsole("u01", R.id.tab_screen_projection);
		wang(console).findViewById(R.id.cameraSwitch).performClick();
		assertTrue(dialogTexts().contains("是否对\"王芳\"进行强制同屏"));
		yes();
		waitForToast("已强制同屏");
		// A forced share records u03 as mt1's screen user and also gives u03 the screen role.
		assertEquals("u03", share().screens.get("mt1").userId);
		assertEquals("1", rights().role(rights().screenRoles, "mt1:u03"));
		waitFor(() -> pushed.size() == 1);

		View liu = ((ListView) console.findViewById(R.id.users_list_view)).getChildAt(3);
		// Row 3 is another attendee. While u03 shares, a second forced share is refused with a
		// prompt to end the current one first.
		liu.findViewById(R.id.cameraSwitch).performClick();
		assertTrue(dialogTexts().contains("当前有人正在同屏，请先结束"));
		yes();

		console.findViewById(R.id.tab_meeting_control).performClick(); // and back: the tab reloads
		settle();
		console.findViewById(R.id.tab_screen_projection).performClick();
		settle();
		// After the reload the share panel names the sharer. unshare_btn ends the share, removes
		// mt1 from ShareState.screens and returns the panel to 当前无同屏.
		assertEquals("王芳", ((TextView) console.findViewById(R.id.staff_name_tv)).getText().toString());
		console.findViewById(R.id.unshare_btn).performClick();
		settle();
		waitForToast("已结束同屏");
		settle();
		assertNull(share().screens.get("mt1"));
		assertEquals("当前无同屏", ((TextView) console.findViewById(R.id.staff_name_tv)).getText().toString());
	}

	@Test
	public void aForcedProjectionIsEndedFromItsSwitch() {
		AdminActivity console = openConsole("u01", R.id.tab_screen_projection);
		// shadowSwitch works in both directions. When off it asks to force a projection, when on
		// it asks to cancel, and each confirm adds or removes u03 in mt1's projections.
		wang(console).findViewById(R.id.shadowSwitch).performClick();
		assertTrue(dialogTexts().contains("是否对\"王芳\"进行强制投影"));
		yes();
		settle();
		assertTrue(share().projections("mt1").containsKey("u03"));
		assertTrue(((SwitchButton) wang(console).findViewById(R.id.shadowSwitch)).isChecked());

		wang(console).findViewById(R.id.shadowSwitch).performClick();
		assertTrue(dialogTexts().contains("是否取消\"王芳\"的投影"));
		yes();
		settle();
		assertTrue(share().projections("mt1").isEmpty());
		assertTrue(!((SwitchButton) wang(console).findViewById(R.id.shadowSwitch)).isChecked());
	}
}
