/*
 * Checks which tabs the admin console shows, and that each tab puts its fragment in the
 * fragment_place container. The console is reached from the home screen's admin tile, so it starts
 * on its default tab. The second test writes role flags to preferences first, and the console
 * built afterwards hides the matching tabs.
 */
package com.daldeto.paperlessmeeting.admin;

import android.support.v4.app.Fragment;
import android.view.View;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.activity.AdminActivity;
import com.daldeto.paperlessmeeting.fragment.AgendaFragment;
import com.daldeto.paperlessmeeting.fragment.MeetingControlFragment;
import com.daldeto.paperlessmeeting.fragment.NoticeListFragment4;
import com.daldeto.paperlessmeeting.fragment.ScreenProjectionFragment;
import com.daldeto.paperlessmeeting.fragment.SecretaryServiceFragment;
import com.daldeto.paperlessmeeting.fragment.VoteFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ConsoleTabsTest extends AdminConsoleTest {
	@Test
	public void eachEnabledTabShowsItsFragmentInTheFragmentPlace() {
		openHome("u02");
		AdminActivity console = tapAdminTile();
		// The console opens on the agenda, so its first item's title is already on screen; the
		// meeting-signal tab stays hidden for u02.
		assertTrue(texts(console).contains("开幕致辞"));
		assertEquals(View.GONE, console.findViewById(R.id.tab_meeting_signal).getVisibility());
		// tabs and shown are paired by index, so an entry added to one needs its partner at the
		// same place in the other.
		int[] tabs = {R.id.tab_screen_projection, R.id.tab_service, R.id.tab_vote, R.id.tab_notice_list,
				R.id.tab_meeting_control, R.id.tab_meeting_content};
		Class<?>[] shown = {ScreenProjectionFragment.class, SecretaryServiceFragment.class, VoteFragment.class,
				NoticeListFragment4.class, MeetingControlFragment.class, AgendaFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			console.findViewById(tabs[i]).performClick();
			// settle lets the fragment change run before the container is read, and
			// getCurrentFragment must report that same instance.
			settle();
			Fragment f = console.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
			assertTrue(shown[i].isInstance(f));
			assertSame(f, console.getCurrentFragment());
		}
	}

	@Test
	public void tabsOfRolesTheMeetingLacksAreHidden() {
		openHome("u01");
		// Written before the admin tile is tapped, so the console is created with these flags
		// false; commit writes synchronously.
		prefs().edit().putBoolean("isScreen", false).putBoolean("isShadow", false).putBoolean("isFuwu", false)
				.putBoolean("isVote", false).putBoolean("isNotice", false).commit();
		AdminActivity console = tapAdminTile();
		for (int tab : new int[] {R.id.tab_screen_projection, R.id.tab_service, R.id.tab_vote, R.id.tab_notice_list}) {
			assertEquals(View.GONE, console.findViewById(tab).getVisibility());
		}
		// Meeting control has no flag here and stays visible, and the agenda fragment is still the
		// one shown first.
		assertEquals(View.VISIBLE, console.findViewById(R.id.tab_meeting_control).getVisibility());
		assertTrue(console.getCurrentFragment() instanceof AgendaFragment);
	}
}
