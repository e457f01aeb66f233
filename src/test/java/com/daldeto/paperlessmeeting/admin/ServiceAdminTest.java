/*
 * Follows a service call from an attendee to the admin console opened as u02. It checks the badge
 * on the home screen's admin tile and on the console, their clearing on the service tab, answering
 * a call, and the reload when a new call comes in. Calls are posted straight to the server's call
 * endpoint with an attendee's login key.
 */
package com.daldeto.paperlessmeeting.admin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.activity.AdminActivity;
import com.daldeto.paperlessmeeting.view.TextViewAsBadgeControl;

import org.junit.Test;

import meetingserver.ServiceState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServiceAdminTest extends AdminConsoleTest {
	/**
	 * A badge counts as shown only if it is attached to a view, visible and reading 1.
	 */
	private static boolean shows(TextViewAsBadgeControl badge) {
		return badge.getParent() != null && badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString());
	}

	@Test
	public void aCallWhileTheConsoleIsClosedBadgesItAndIsAnsweredThere() throws Exception {
		openHome("u02");
		post("/pad/mmt/mtSec/call", "loginKey", loginKey("u03"), "mtId", "mt1", "tools", "白开水,茶");
		waitFor(() -> shows(home.adminBadge));
		AdminActivity console = tapAdminTile();
		assertTrue(shows(console.badgeControl));

		console.findViewById(R.id.tab_service).performClick();
		settle();
		// Opening the service tab clears both badges.
		assertFalse(shows(console.badgeControl) || shows(home.adminBadge));
		ListView list = (ListView) console.findViewById(R.id.admin_listView);
		View row = list.getChildAt(0);
		assertTrue(texts(row).toString().startsWith("[王芳, 白开水,茶, "));
		// tv_status is the answer control: it reads 请响应 before and 已响应 after, and the stored call
		// state becomes 1.
		TextView respond = (TextView) row.findViewById(R.id.tv_status);
		assertEquals("请响应", respond.getText().toString());
		respond.performClick();
		waitForToast("已响应");
		assertEquals("已响应", respond.getText().toString());
		assertEquals("1", server.state.part(ServiceState.class).calls.get(0).state);

		// while the list shows, a new call reloads it
		post("/pad/mmt/mtSec/call", "loginKey", loginKey("u04"), "mtId", "mt1", "tools", "纸笔");
		// A second call while the list is on screen reloads it to two rows with the newest, 刘洋's,
		// first, and no badge appears on the home tile.
		waitFor(() -> list.getAdapter().getCount() == 2);
		settle();
		assertTrue(texts(list.getChildAt(0)).toString().startsWith("[刘洋, 纸笔, "));
		assertFalse(shows(home.adminBadge));
	}
}
