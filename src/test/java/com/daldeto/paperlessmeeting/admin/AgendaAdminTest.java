/*
 * Drives the admin console's agenda tab for meeting mt1 and checks the agenda the server stores
 * afterwards. It covers three actions: reordering by drag in sort mode, editing an item's title
 * and state in a dialog, and advancing with the next-agenda button. Each test opens the console as
 * u01 on the meeting-content tab and acts on rows of the drag list. It then reads the server's
 * DocsState through agenda() and stored(). Across the assertions, state 0 shows as 已结束 and state 2
 * as 进行中, and the initial order is 开幕致辞:0, 财务报告:1, 年度计划讨论:2.
 */
package com.daldeto.paperlessmeeting.admin;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.activity.AdminActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meetingserver.DocsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgendaAdminTest extends AdminConsoleTest {
	private static List<DocsState.AgendaItem> agenda() {
		// Tests change items from this list in place before opening the console, and the console
		// then shows those changes.
		return server.state.part(DocsState.class).agenda("mt1");
	}

	/**
	 * Flattens the stored agenda to title:state strings in order, such as [开幕致辞:0, 财务报告:1,
	 * 年度计划讨论:2], so one assertEquals on toString checks order and states together.
	 */
	private static List<String> stored() {
		List<String> out = new ArrayList<String>();
		for (DocsState.AgendaItem i : agenda()) {
			out.add(i.title + ":" + i.state);
		}
		return out;
	}

	/**
	 * Appends one header/value pair to the item's contentList. The edit dialog shows these values,
	 * with 时间 before 汇报单位 even though the test adds them the other way round.
	 */
	private static void header(DocsState.AgendaItem item, String header, String value) {
		Map<String, String> h = new HashMap<String, String>();
		h.put("header", header);
		h.put("value", value);
		item.contentList.add(h);
	}

	/**
	 * Sends one touch event with down time and event time both set to now and no meta state, then
	 * recycles it. The drag test calls it for down, move and up, in that order.
	 */
	private static void touch(ListView list, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		list.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void anItemDraggedToTheEndIsStoredInItsNewPlace() {
		AdminActivity console = openConsole("u01", R.id.tab_meeting_content);
		ListView list = (ListView) console.findViewById(R.id.drag_listview);
		// back_btn is the sort toggle: its text reads 完成 while sorting and 排序 again once the order
		// is saved.
		Button sort = (Button) console.findViewById(R.id.back_btn);
		sort.performClick();
		assertEquals("完成", sort.getText().toString());
		// Grabs the first row at the middle of its btn_complete view and drops it on the middle of
		// the third row, so 开幕致辞 moves from first to last.
		View handle = list.getChildAt(0).findViewById(R.id.btn_complete);
		float x = handle.getLeft() + handle.getWidth() / 2f;
		View last = list.getChildAt(2);
		touch(list, MotionEvent.ACTION_DOWN, x, handle.getHeight() / 2f);
		touch(list, MotionEvent.ACTION_MOVE, x, last.getTop() + last.getHeight() / 2f);
		touch(list, MotionEvent.ACTION_UP, x, last.getTop() + last.getHeight() / 2f);
		// The second click saves the order; each item keeps its state, and only the order changes.
		sort.performClick();
		waitForToast("成功");
		assertEquals("排序", sort.getText().toString());
		assertEquals("[财务报告:1, 年度计划讨论:2, 开幕致辞:0]", stored().toString());
		// Row texts begin with the position number, so the list shows 1 with 财务报告 first.
		assertTrue(texts(list).toString().startsWith("[1, 财务报告"));
	}

	@Test
	public void anEditedTitleAndModeAreStoredAndTheListReloads() {
		// Item 1 is 财务报告 with state 1; its dialog shows both header values beside its title and
		// the speaker 李华.
		header(agenda().get(1), "汇报单位", "财务部");
		header(agenda().get(1), "时间", "09:30");
		AdminActivity console = openConsole("u01", R.id.tab_meeting_content);
		ListView list = (ListView) console.findViewById(R.id.drag_listview);
		list.getChildAt(1).findViewById(R.id.ll_item).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("[编辑议程, 财务报告, 09:30, 财务部, 李华, 已结束, 等待中, 进行中, 确定]", dialogTexts().toString());
		// rb_ddms is the option checked for state 1. rb_jxms picks state 2, which is what gets
		// stored and shown as 进行中.
		assertTrue(((RadioButton) edit.findViewById(R.id.rb_ddms)).isChecked());
		type(edit, R.id.et_seccond_title, "年度财务报告");
		((RadioButton) edit.findViewById(R.id.rb_jxms)).performClick();
		edit.findViewById(R.id.tv_ok).performClick();
		// Waits for the reload; the row text then joins title, unit, speaker, time and state in
		// that order.
		waitFor(() -> texts(list).contains("年度财务报告") && texts(list).toString().contains("年度财务报告, 财务部, 李华, 09:30, 进行中"));
		assertEquals("[开幕致辞:0, 年度财务报告:2, 年度计划讨论:2]", stored().toString());

		list.getChildAt(1).findViewById(R.id.ll_item).performClick();
		edit = ShadowDialog.getLatestDialog();
		// A title of only a space counts as empty: the save is refused with a toast and the stored
		// title stays as before.
		type(edit, R.id.et_seccond_title, " ");
		edit.findViewById(R.id.tv_ok).performClick();
		waitForToast("请输入议程标题");
		assertEquals("年度财务报告", agenda().get(1).title);
	}

	@Test
	public void nextAgendaEndsTheCurrentItemAndStartsTheNextUntilTheLast() {
		agenda().get(0).state = 2; // the first item in progress, the others waiting
		agenda().get(2).state = 1;
		AdminActivity console = openConsole("u01", R.id.tab_meeting_content);
		ListView list = (ListView) console.findViewById(R.id.drag_listview);
		View next = console.findViewById(R.id.refresh_button);
		// With states 2,1,1, each click sets the current item to 0 and the next one to 2: 2,1,1
		// becomes 0,2,1, then 0,0,2.
		next.performClick();
		waitForToast("当前议程：财务报告");
		assertEquals("[开幕致辞:0, 财务报告:2, 年度计划讨论:1]", stored().toString());
		settle();
		assertTrue(texts(list).toString().contains("开幕致辞, 张明, 已结束"));
		next.performClick();
		waitForToast("当前议程：年度计划讨论");
		next.performClick();
		// On the last item there is no next: the toast says so and the states stay 0,0,2.
		waitForToast("没有下一议程");
		assertEquals("[开幕致辞:0, 财务报告:0, 年度计划讨论:2]", stored().toString());
	}
}
