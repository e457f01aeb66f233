/*
 * Tests the evaluation and score screens against MeetingServer, whose EvaluateScoreState holds
 * evaluation e1 and the score sheet and is read directly to check what the app submitted.
 * VoteTest's helpers sign the attendee in, find option views by their text inside the scroll view,
 * and close the socket after each test. openEvaluation follows the real path from list row to
 * started intent to EvaluateActivity, and waits for the options to be drawn before anything is
 * ticked.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.ServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import meetingserver.EvaluateScoreState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The evaluation list, answering an evaluation, the score sheet. */
public class EvaluateScoreTest extends ServerTest {
	@After
	public void disconnect() {
		// Closes VoteTest's socket after every test so it does not carry into the next one.
		VoteTest.closeSocket();
	}

	static EvaluateScoreState state() {
		return server.state.part(EvaluateScoreState.class);
	}

	/** The user opens the evaluation list and taps the first row: the evaluation screen it starts. */
	static EvaluateActivity openEvaluation(String userId) {
		VoteTest.attendee(userId);
		EvaluateListActivity list = Robolectric.buildActivity(EvaluateListActivity.class).setup().get();
		// mt1 has one evaluation, so exactly one row appears.
		waitFor(() -> list.listView.getChildCount() == 1);
		list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		EvaluateActivity e = Robolectric.buildActivity(EvaluateActivity.class, next).setup().get();
		// Waits for an option's text, which appears only after the questions have loaded.
		waitFor(() -> VoteTest.find(e.scrollView, "不满意") != null);
		return e;
	}

	static void tick(EvaluateActivity e, String... options) {
		for (String o : options) {
			VoteTest.find(e.scrollView, o).performClick();
		}
	}

	@Test
	public void evaluationListShowsTheCountAndOpensTheEvaluation() {
		// u04's answer to q1 is seeded so the list shows one answer out of five attendees, while
		// u03 is still unanswered.
		Map<String, List<String>> sheet = new LinkedHashMap<String, List<String>>();
		sheet.put("q1", Collections.singletonList("q1a"));
		state().evaluation("e1").answers.put("u04", sheet);
		VoteTest.attendee("u03");
		EvaluateListActivity list = Robolectric.buildActivity(EvaluateListActivity.class).setup().get();
		waitFor(() -> list.listView.getChildCount() == 1);
		assertTrue(texts(list).containsAll(Arrays.asList("评价", "会议满意度评价", "未评价", "1/5")));
		list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("e1", next.getStringExtra("evaId"));
		assertEquals("会议满意度评价", next.getStringExtra("title"));
	}

	@Test
	public void twoAttendeesAnswerAnEvaluationAndSeeTheCounts() {
		EvaluateActivity a = openEvaluation("u03");
		assertTrue(texts(a).containsAll(Arrays.asList("1、您对本次会议的总体评价 (单选)", "2、您认为需要改进的方面 (多选)", "共2题,已完成0题")));
		// Two taps on the single-choice question leave only the last, q1a. Both multi-choice taps
		// stay, q2a and q2c.
		tick(a, "一般", "满意", "会议时间", "会场环境");
		assertEquals("共2题,已完成2题", a.footerText.getText().toString());
		a.submitButton.performClick();
		// After submitting, the button hides and vote counts appear in place of the choices.
		waitFor(() -> a.submitButton.getVisibility() == View.GONE && VoteTest.find(a.scrollView, "1票") != null);
		Map<String, List<String>> own = state().evaluation("e1").answers.get("u03");
		assertEquals(Arrays.asList("q1a"), own.get("q1"));
		assertEquals(Arrays.asList("q2a", "q2c"), own.get("q2"));

		EvaluateActivity b = openEvaluation("u04");
		tick(b, "一般", "会议时间");
		b.submitButton.performClick();
		waitFor(() -> VoteTest.find(b.scrollView, "2票") != null);
		// Percentages are votes over the two people who answered: 1 of 2 is 50.0% and 2 of 2 is
		// 100.0%, so multi-choice rows can add up to more than 100%.
		assertEquals(Arrays.asList("满意", "1票", "50.0%"), counts(b, "满意"));
		assertEquals(Arrays.asList("一般", "1票", "50.0%"), counts(b, "一般"));
		assertEquals(Arrays.asList("不满意", "0票", "0.0%"), counts(b, "不满意"));
		assertEquals(Arrays.asList("会议时间", "2票", "100.0%"), counts(b, "会议时间"));
		assertEquals(Arrays.asList("会场环境", "1票", "50.0%"), counts(b, "会场环境"));

		// opened again: read-only from the start
		EvaluateActivity again = openEvaluation("u03");
		// Reopened after answering, the screen is read-only and the footer shows no completed
		// count.
		assertEquals(View.GONE, again.submitButton.getVisibility());
		assertEquals("共2题,已完成", again.footerText.getText().toString());
	}

	static List<String> counts(EvaluateActivity e, String option) {
		View box = VoteTest.find(e.scrollView, option);
		// The counts are in the option's parent row, next to its check box.
		View row = (View) box.getParent();
		return Arrays.asList(option, ((android.widget.TextView) row.findViewById(R.id.num_text)).getText().toString(),
				((android.widget.TextView) row.findViewById(R.id.percent_text)).getText().toString());
	}

	static List<EditText> scoreFields(View root) {
		List<EditText> out = new ArrayList<EditText>();
		// Depth-first, in view order, so index 0 is the first item's field.
		if (root instanceof EditText && root.getId() == R.id.et_score) {
			out.add((EditText) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(scoreFields(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	@Test
	public void scoreSheetSavesTypedScoresWithinTheMax() {
		// no session: the sheet isn't loaded, and submitting sends nothing
		ScoreActivity unloaded = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		waitForToast("登录已失效，请重新登录");
		// Submitting with no loaded sheet stores nothing on the server.
		unloaded.findViewById(R.id.btn_left).performClick();
		assertTrue(state().scores.isEmpty());

		VoteTest.attendee("u03");
		ScoreActivity s = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		// Only the expanded sheet's items have input fields, so there are two.
		waitFor(() -> scoreFields(s.scoreList).size() == 2);
		assertTrue(texts(s).containsAll(Arrays.asList("项目答辩评分", "请按各项满分打分", "方案完整性", "10", "可行性", "20", "汇报表现评分")));
		List<EditText> fields = scoreFields(s.scoreList);
		assertEquals("", fields.get(0).getText().toString());

		fields.get(0).setText("8");
		// 25 is above the second item's maximum of 20 and is refused, leaving the field empty; 15
		// is kept.
		fields.get(1).setText("25");
		assertEquals("", fields.get(1).getText().toString());
		fields.get(1).setText("15");
		assertEquals("15", fields.get(1).getText().toString());
		s.findViewById(R.id.btn_left).performClick();
		waitForToast("评分成功");
		assertTrue(s.isFinishing());
		// Saved per user and keyed by item id.
		Map<String, Integer> saved = state().scores.get("u03");
		assertEquals(Integer.valueOf(8), saved.get("s1"));
		assertEquals(Integer.valueOf(15), saved.get("s2"));
		// the unexpanded sheet's item was never scored: sent as 0
		assertEquals(Integer.valueOf(0), saved.get("s3"));

		ScoreActivity again = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		waitFor(() -> scoreFields(again.scoreList).size() == 2);
		// Reopening fills the fields with the saved scores.
		assertEquals("8", scoreFields(again.scoreList).get(0).getText().toString());
	}
}
