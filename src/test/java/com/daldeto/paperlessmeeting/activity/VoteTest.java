/*
 * Runs the voting screens through Robolectric against the meeting server that ServerTest holds,
 * seeding and checking its VoteState directly. attendee signs a user into mt1 and connects the
 * application's single socket with the save_vote listener bound. push sends a meeting event
 * through the server's hub once that socket is connected, and open walks through the vote list to
 * build whichever activity a row tap starts. The tests cover the fixed-label ballot with its
 * counts and voters, revote and a ballot refused after the end, the review power, the custom
 * multi-choice ballot, and the host's ballot list with deletion. The @After hook drops the socket
 * so each test connects anew.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.ServerTest;
import com.daldeto.paperlessmeeting.SocketApplication;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import meetingserver.State;
import meetingserver.VoteState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vote list, the fixed-label and custom ballots, revote, review/veto, the host's ballot list. */
public class VoteTest extends ServerTest {
	/** Signs the user in and connects the meeting socket as MeetHomeActivity does. */
	static State.Session attendee(String userId) {
		// The session's loginKey is what authenticates the socket below; staffId is committed
		// synchronously so it is stored before any screen starts.
		State.Session s = signIn(userId, "mt1");
		prefs().edit().putString("staffId", userId).commit();
		SocketApplication app = (SocketApplication) RuntimeEnvironment.getApplication();
		// The socket is connected only once per test: a later call for a second user keeps the
		// first user's socket, and closeSocket after each test resets this.
		if (app.getSocket() == null) {
			app.connect(userId, "mt1", s.loginKey, 1);
			// Without this binding a pushed save_vote would never reach app.voteListener.
			app.getSocket().on("save_vote", app.voteListener);
		}
		return s;
	}

	/** Sends a socket event to the meeting once the app's socket has joined it. */
	static void push(String event, String data) throws InterruptedException {
		SocketApplication app = (SocketApplication) RuntimeEnvironment.getApplication();
		// connected() can come true before the server has put the socket in the meeting's room, so
		// the fixed 300 ms pause gives the join time before the event is sent.
		waitFor(() -> app.getSocket().connected());
		Thread.sleep(300);
		// The payload is a map with a single data key holding the given string, for example a vote
		// title or a vote id.
		server.hub.toMeeting("mt1", event, Collections.singletonMap("data", data));
	}

	@After
	public void disconnect() {
		closeSocket();
	}

	static void closeSocket() {
		SocketApplication app = (SocketApplication) RuntimeEnvironment.getApplication();
		if (app.getSocket() != null) {
			app.disconnect();
		}
	}

	static VoteState votes() {
		// Tests change these votes in place, and later server replies reflect the change, as the
		// ended-vote and published-vote cases rely on.
		return server.state.part(VoteState.class);
	}

	static VoteState.Ballot ballot(String voteId, String userId, String... optionIds) {
		// The ballot is added straight to the vote's list, bypassing the app, so a test can start
		// with votes already cast; it is returned so callers can set fields such as opinion.
		VoteState.Ballot b = new VoteState.Ballot();
		b.userId = userId;
		b.optionIds.addAll(Arrays.asList(optionIds));
		votes().vote(voteId).ballots.add(b);
		return b;
	}

	/** The user opens the vote list and taps the row: the activity that the tap starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(String userId, int row) {
		attendee(userId);
		VotelistActivity list = Robolectric.buildActivity(VotelistActivity.class).setup().get();
		// The seeded state publishes exactly two votes, and the wait ends only when both rows are
		// laid out.
		waitFor(() -> list.voteList.getChildCount() == 2);
		// The row's own view is passed, with the row index used as both position and id.
		list.voteList.performItemClick(list.voteList.getChildAt(row), row, row);
		Intent next = shadowOf(list).getNextStartedActivity();
		// The activity is built from the started intent so the extras the list put on it reach the
		// screen; the caller's T must match the started class or the cast fails where the result
		// is used.
		return (T) Robolectric.buildActivity((Class<T>) classOf(next), next).setup().get();
	}

	private static Class<?> classOf(Intent i) {
		try {
			// A class that cannot be loaded becomes an AssertionError, so the test fails instead
			// of throwing a checked exception.
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The latest ConfirmDialog shown (loading dialogs come and go around it), or null. */
	static Dialog confirmDialog() {
		Dialog found = null;
		// found is overwritten on each match, so the last ConfirmDialog in shown order wins.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ConfirmDialog) {
				found = d;
			}
		}
		return found;
	}

	/** The texts of the list row holding the option's check box. */
	static List<String> row(Activity a, String option) {
		// The view whose text is the option is its check box. Its parent row holds, as second
		// child, a group whose first two children show the count and the percentage, for example
		// [杭州, 2票, 100.0%].
		View box = find(a.getWindow().getDecorView(), option);
		ViewGroup row = (ViewGroup) box.getParent();
		ViewGroup counts = (ViewGroup) row.getChildAt(1);
		return Arrays.asList(String.valueOf(((TextView) box).getText()), String.valueOf(((TextView) counts.getChildAt(0)).getText()),
				String.valueOf(((TextView) counts.getChildAt(1)).getText()));
	}

	@Test
	public void voteListShowsPublishedVotesOpensThemAndReloadsOnSaveVote() throws Exception {
		// Seeding u03's ballot on v2 makes the list mark that vote as voted and pass hasVoted when
		// it is tapped.
		ballot("v2", "u03", "v2-1");
		attendee("u03");
		VotelistActivity list = Robolectric.buildActivity(VotelistActivity.class).setup().get();
		waitFor(() -> list.voteList.getChildCount() == 2);
		assertTrue(texts(list).containsAll(Arrays.asList("关于第三季度预算的表决", "未投票", "年会地点选择", "已投票")));
		// v3 is still unpublished, since its type flag stays false until the push below.
		assertFalse(texts(list).contains("关于人事调整的表决"));

		// Row 0 is the fixed-label vote v1, so the tap starts VotedDetailActivity with id v1,
		// anonymity false and an empty sign.
		list.voteList.performItemClick(list.voteList.getChildAt(0), 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(VotedDetailActivity.class, classOf(detail));
		assertEquals("v1", detail.getStringExtra("id"));
		assertFalse(detail.getBooleanExtra("anonymity", true));
		assertEquals("", detail.getStringExtra("sign"));
		list.voteList.performItemClick(list.voteList.getChildAt(1), 1, 1);
		Intent custom = shadowOf(list).getNextStartedActivity();
		assertEquals(CustomVoteActivity.class, classOf(custom));
		assertTrue(custom.getBooleanExtra("hasVoted", false));

		// The add view asks for a signature through startActivityForResult; the pad is opened and
		// closed without producing any result.
		list.findViewById(R.id.add).performClick();
		ShadowActivity.IntentForResult sign = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(HandleSignActivity.class, classOf(sign.intent));
		assertEquals(VotelistActivity.SIGN_REQUEST_CODE, sign.requestCode);
		ActivityController<HandleSignActivity> pad = Robolectric.buildActivity(HandleSignActivity.class, sign.intent).setup();
		assertTrue(texts(pad.get()).contains("设置签名"));
		waitFor(() -> settled());
		pad.pause().stop().destroy();

		// the host publishes v3 (once the list's own loads are in) and the server tells the meeting's tablets
		waitFor(() -> settled());
		// Setting type true publishes v3 in the server state; the push then makes the list reload
		// to three rows and raise a ConfirmDialog naming the new vote.
		votes().vote("v3").type = true;
		push("save_vote", "关于人事调整的表决");
		waitFor(() -> list.voteList.getChildCount() == 3);
		Dialog notice = confirmDialog();
		assertTrue(find(notice.getWindow().getDecorView(), "最新投票") != null);
		assertTrue(find(notice.getWindow().getDecorView(), "关于人事调整的表决") != null);
		assertTrue(texts(list).contains("关于人事调整的表决"));
	}

	@Test
	public void twoAttendeesVoteOnAFixedLabelVoteAndSeeTheResults() {
		VotedDetailActivity a = open("u03", 0);
		waitFor(() -> "关于第三季度预算的表决".equals(a.titleView.getText().toString()));
		// optionFour is the agree label, stored as v1-1 in the ballot checked below; tapping the
		// first phrase fills the opinion box with that phrase.
		a.findViewById(R.id.optionFour).performClick();
		a.findViewById(R.id.sure).performClick();
		a.phraseList.performItemClick(null, 0, 0);
		assertEquals("同意该方案", a.opinionEdit.getText().toString());
		a.confirmButton.performClick();
		// With one ballot out of one, agree reads 1 vote at 100.0%.
		waitFor(() -> "同意1票（100.0%）".equals(a.agreeCountText.getText().toString()));
		assertEquals("同意", a.selectionText.getText().toString());
		assertEquals("意见：同意该方案", a.opinionText.getText().toString());

		VotedDetailActivity b = open("u04", 0);
		waitFor(() -> b.titleView.getText().length() > 0);
		b.findViewById(R.id.optionSix).performClick();
		b.confirmButton.performClick();
		// After the second ballot each side holds 1 of 2, which is 50.0%, and abstain shows 0 of
		// 2, which is 0.0%.
		waitFor(() -> "反对1票（50.0%）".equals(b.opposeCountText.getText().toString()));
		assertEquals("同意1票（50.0%）", b.agreeCountText.getText().toString());
		assertEquals("弃权0票（0.0%）", b.abstainCountText.getText().toString());
		assertEquals(2, b.resultItems.size());
		assertEquals(View.VISIBLE, b.revokeButton.getVisibility());

		// Voter names load on demand, so the test waits for the agree list to fill.
		b.viewVotersButton.performClick();
		waitFor(() -> b.agreeItems.contains("王芳"));
		assertEquals(Collections.singletonList("刘洋"), b.opposeItems);
		// Ballots are kept in casting order, so index 0 is u03's and index 1 is u04's.
		List<VoteState.Ballot> ballots = votes().vote("v1").ballots;
		assertEquals(Arrays.asList("v1-1"), ballots.get(0).optionIds);
		assertEquals("同意该方案", ballots.get(0).opinion);
		assertEquals(Arrays.asList("v1-2"), ballots.get(1).optionIds);
	}

	@Test
	public void revoteThenALateBallotIsRefusedAndTheEndReloadsTheScreen() throws Exception {
		// The seeded agree ballot makes the screen open in the voted state, with revoke offered.
		ballot("v1", "u03", "v1-1");
		VotedDetailActivity a = open("u03", 0);
		waitFor(() -> a.buttonLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, a.revokeButton.getVisibility());
		// Revoke removes the ballot on the server and returns the screen to choosing; confirming
		// with nothing picked then only toasts.
		a.revokeButton.performClick();
		waitFor(() -> a.buttonLayout.getVisibility() == View.GONE);
		assertTrue(votes().vote("v1").ballots.isEmpty());
		a.confirmButton.performClick();
		waitForToast("请选择");

		// the host ends the vote while this ballot is still on screen
		votes().vote("v1").end = true;
		// end is set after the screen has loaded, so the server refuses the ballot and stores
		// nothing.
		a.findViewById(R.id.optionSix).performClick();
		a.confirmButton.performClick();
		waitForToast("投票已结束");
		assertTrue(votes().vote("v1").ballots.isEmpty());

		// Only the change_end_vote push makes the screen reload into its ended state: confirm and
		// revoke hidden, and no selection shown.
		push("change_end_vote", "v1");
		waitFor(() -> a.confirmButton.getVisibility() == View.GONE);
		assertEquals(View.GONE, a.revokeButton.getVisibility());
		assertEquals("未投票", a.selectionText.getText().toString());
	}

	@Test
	public void reviewNeedsAnOpinionAndOnlyThePowerHolderIsOfferedIt() {
		VotedDetailActivity b = open("u04", 0);
		waitFor(() -> b.titleView.getText().length() > 0);
		// u04's screen offers no review entry, while u03's does once loaded.
		assertEquals(View.GONE, b.reviewText.getVisibility());

		// With results hidden by the host, u03's screen after submitting shows only its own
		// choice, as checked at the end.
		votes().vote("v1").showResult = false;
		VotedDetailActivity a = open("u03", 0);
		waitFor(() -> a.reviewText.getVisibility() == View.VISIBLE);
		a.findViewById(R.id.optionFour).performClick();
		// A review without an opinion only toasts and opens no confirm dialog.
		a.reviewText.performClick();
		waitForToast("请输入意见");
		assertNull(confirmDialog());

		a.opinionEdit.setText("预算依据不足");
		a.reviewText.performClick();
		Dialog confirm = confirmDialog();
		assertTrue(find(confirm.getWindow().getDecorView(), "是否确认，对该投票行使一键复议权？") != null);
		// Tapping the dialog's negative view is what submits the review here; the stored ballot
		// then carries powerBtn review, the opinion and the agree option.
		confirm.findViewById(R.id.negative).performClick();
		waitFor(() -> a.confirmButton.getVisibility() == View.GONE);
		VoteState.Ballot review = VoteState.ballot(votes().vote("v1"), "u03");
		assertEquals("review", review.powerBtn);
		assertEquals("预算依据不足", review.opinion);
		assertEquals(Arrays.asList("v1-1"), review.optionIds);
		// results hidden by the host: only the own choice shows
		assertEquals("您的选择：同意", a.myChoiceText.getText().toString());
		assertEquals(View.GONE, a.chartContainer.getVisibility());
		assertEquals("意见：预算依据不足", a.opinionText.getText().toString());
	}

	@Test
	public void twoAttendeesVoteOnACustomMultiChoiceVote() {
		// Row 1 is the custom vote v2; the wait is for its options to be listed.
		CustomVoteActivity a = open("u03", 1);
		waitFor(() -> find(a.resultList, "三亚") != null);
		// Ticking two boxes gives a multi-choice ballot, stored in option order as v2-1 and v2-2.
		find(a.resultList, "杭州").performClick();
		find(a.resultList, "三亚").performClick();
		a.submitView.performClick();
		waitFor(() -> "您的选择：杭州,三亚".equals(a.choiceView.getText().toString()));
		assertEquals(Arrays.asList("v2-1", "v2-2"), votes().vote("v2").ballots.get(0).optionIds);

		CustomVoteActivity b = open("u04", 1);
		waitFor(() -> find(b.resultList, "成都") != null);
		find(b.resultList, "杭州").performClick();
		b.submitView.performClick();
		waitFor(() -> "您的选择：杭州".equals(b.choiceView.getText().toString()));
		// Percentages are taken over the 2 ballots, not over all ticks: 杭州 has 2 of 2 (100.0%), 三亚
		// 1 of 2 (50.0%), 成都 0 of 2 (0.0%), so the column can sum past 100.
		assertEquals(Arrays.asList("杭州", "2票", "100.0%"), row(b, "杭州"));
		assertEquals(Arrays.asList("三亚", "1票", "50.0%"), row(b, "三亚"));
		assertEquals(Arrays.asList("成都", "0票", "0.0%"), row(b, "成都"));
		// After submitting, the boxes show the current user's own choice only.
		assertTrue(((CheckBox) find(b.resultList, "杭州")).isChecked());
		assertFalse(((CheckBox) find(b.resultList, "三亚")).isChecked());
		// anonymous: no voter names; the vote is open: revote offered
		assertEquals(View.GONE, b.votersButton.getVisibility());
		assertEquals(View.VISIBLE, b.revoteButton.getVisibility());
	}

	@Test
	public void aNamedCustomVoteShowsEachOptionsVotersAndUntickingDropsOnlyThatOption() {
		VoteState.Vote v = votes().vote("v2");
		v.anonymity = false;
		// The first two option ids are changed before anything loads, and u04 is seeded with the
		// second option and v2-3 as a named ballot.
		v.options.get(0).optionId = "71"; // 杭州
		v.options.get(1).optionId = "7"; // 三亚
		ballot("v2", "u04", "7", "v2-3");
		CustomVoteActivity a = open("u03", 1);
		waitFor(() -> find(a.resultList, "三亚") != null);
		find(a.resultList, "杭州").performClick();
		find(a.resultList, "三亚").performClick();
		// The second tap on the same box unticks it, so only id 71 is submitted.
		find(a.resultList, "三亚").performClick();
		a.submitView.performClick();
		waitFor(() -> "您的选择：杭州".equals(a.choiceView.getText().toString()));
		assertEquals(Arrays.asList("71"), VoteState.ballot(v, "u03").optionIds);

		a.votersButton.performClick();
		waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "杭州：王芳") != null);
		// Each line pairs an option with its voters: u03 on the first option, u04 on the other
		// two.
		assertEquals(Arrays.asList("杭州：王芳", "三亚：刘洋", "成都：刘洋"), texts(ShadowDialog.getLatestDialog().findViewById(R.id.option_voters)));
	}

	@Test
	public void hostListsTheBallotsOfAVoteAndDeletesOne() {
		// With two seeded ballots, one agreeing with an opinion and one opposing, the host u01
		// sees the result as not passed.
		ballot("v1", "u03", "v1-1").opinion = "同意";
		ballot("v1", "u04", "v1-2");
		attendee("u01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VotePersonActivity.class).putExtra("voteId", "v1");
		VotePersonActivity host = Robolectric.buildActivity(VotePersonActivity.class, intent).setup().get();
		waitFor(() -> "未通过".equals(host.resultText.getText().toString()) && texts(host).contains("刘洋"));
		assertTrue(texts(host).containsAll(Arrays.asList("关于第三季度预算的表决", "王芳", "同意", "反对")));

		// The name's text view sits directly in the row; tapping the row's vote_layout deletes
		// that ballot, after which the result reloads to passed.
		ViewGroup second = (ViewGroup) find(host.getWindow().getDecorView(), "刘洋").getParent();
		second.findViewById(R.id.vote_layout).performClick();
		waitForToast("删除成功");
		waitFor(() -> "通过".equals(host.resultText.getText().toString()));
		assertFalse(texts(host).contains("刘洋"));
		assertEquals(1, votes().vote("v1").ballots.size());
		assertNull(VoteState.ballot(votes().vote("v1"), "u04"));
	}
}
