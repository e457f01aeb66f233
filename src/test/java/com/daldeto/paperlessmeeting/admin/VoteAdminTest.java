/*
 * Drives the vote tab as u01 for mt1. It covers creating a vote from the dialog, toggling its
 * publish and open switches, publishing its result, opening its ballots, and refusing a vote
 * without a title. The server already holds three votes, so new ones get ids v4 and v5 and the
 * first new row is at index 3.
 */
package com.daldeto.paperlessmeeting.admin;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.activity.AdminActivity;
import com.daldeto.paperlessmeeting.activity.VotePersonActivity;
import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import meetingserver.VoteState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoteAdminTest extends AdminConsoleTest {
	@Test
	public void aCreatedVoteIsPublishedEndedAndItsResultShown() {
		AdminActivity console = openConsole("u01", R.id.tab_vote);
		console.findViewById(R.id.vote_create).performClick();
		Dialog create = ShadowDialog.getLatestDialog();
		type(create, R.id.title, "预算方案");
		type(create, R.id.instruction, "请审议");
		// multi_choice and flag_radio_button_1 give optionStop B and anonymity false; the new vote
		// is stored with type true, its published state.
		create.findViewById(R.id.multi_choice).performClick();
		create.findViewById(R.id.flag_radio_button_1).performClick();
		create.findViewById(R.id.manipulate).performClick();
		waitForToast("发起投票成功");
		settle();
		VoteState.Vote v = server.state.part(VoteState.class).vote("v4");
		assertEquals("预算方案/请审议/B/false/true", v.title + "/" + v.instructions + "/" + v.optionStop + "/" + v.anonymity + "/" + v.type);
		ListView list = (ListView) console.findViewById(R.id.vote_list);
		View row = scrollTo(list, 3);
		// The row lists the number, title, instructions, a 0/5 count, and its 是, publish, open and
		// result controls.
		assertEquals("[4, 预算方案, 请审议, 0/5, 是, 发布, 开启, 结果]", texts(row).toString());

		SwitchButton publish = (SwitchButton) row.findViewById(R.id.btn_state);
		// btn_state follows type: turning it off withdraws the vote, turning it on publishes it
		// again.
		publish.performClick();
		waitForToast("投票已撤回");
		assertFalse(v.type || publish.isChecked());
		publish.performClick();
		waitForToast("投票已发布");
		assertTrue(v.type && publish.isChecked());

		// end is checked while the vote is open; turning it off sets end on the stored vote.
		SwitchButton open = (SwitchButton) row.findViewById(R.id.end);
		assertTrue(open.isChecked());
		open.performClick();
		waitForToast("投票已结束");
		assertTrue(v.end && !open.isChecked());

		row.findViewById(R.id.result).performClick();
		waitForToast("已公布投票结果");
		assertTrue(v.showResult);

		// Tapping the row opens VotePersonActivity with the vote's id as voteId.
		row.performClick();
		Intent ballots = shadowOf(console).getNextStartedActivity();
		assertEquals(VotePersonActivity.class.getName(), ballots.getComponent().getClassName());
		assertEquals("v4", ballots.getStringExtra("voteId"));

		// a second vote in the same visit is sent as its dialog shows it (单选, 匿名)
		console.findViewById(R.id.vote_create).performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		type(second, R.id.title, "会议地点");
		// The second dialog is submitted with only a title and stores A and true, so the first
		// vote's choices do not carry over.
		second.findViewById(R.id.manipulate).performClick();
		waitForToast("发起投票成功");
		VoteState.Vote w = server.state.part(VoteState.class).vote("v5");
		assertEquals("A/true", w.optionStop + "/" + w.anonymity);
	}

	@Test
	public void aVoteWithoutTitleIsNotCreated() {
		AdminActivity console = openConsole("u01", R.id.tab_vote);
		console.findViewById(R.id.vote_create).performClick();
		Dialog create = ShadowDialog.getLatestDialog();
		type(create, R.id.instruction, "请审议");
		create.findViewById(R.id.manipulate).performClick();
		waitForToast("请输入投票主题");
		// Without a title the dialog stays open and the vote count stays 3.
		assertTrue(create.isShowing());
		assertEquals(3, server.state.part(VoteState.class).votes.size());
	}
}
