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
import java.util.List;

import meetingserver.AgendaState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgendaAdminTest extends AdminConsoleTest {
	private static List<String> stored() {
		List<String> out = new ArrayList<String>();
		for (AgendaState.Item i : server.state.part(AgendaState.class).of("mt1")) {
			out.add(i.title + ":" + i.state);
		}
		return out;
	}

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
		Button sort = (Button) console.findViewById(R.id.back_btn);
		sort.performClick();
		assertEquals("完成", sort.getText().toString());
		View handle = list.getChildAt(0).findViewById(R.id.btn_complete);
		float x = handle.getLeft() + handle.getWidth() / 2f;
		View last = list.getChildAt(2);
		touch(list, MotionEvent.ACTION_DOWN, x, handle.getHeight() / 2f);
		touch(list, MotionEvent.ACTION_MOVE, x, last.getTop() + last.getHeight() / 2f);
		touch(list, MotionEvent.ACTION_UP, x, last.getTop() + last.getHeight() / 2f);
		sort.performClick();
		waitForToast("成功");
		assertEquals("排序", sort.getText().toString());
		assertEquals("[财务报告:1, 技术规划:1, 开幕致辞:2]", stored().toString());
		assertTrue(texts(list).toString().startsWith("[1, 财务报告"));
	}

	@Test
	public void anEditedTitleAndModeAreStoredAndTheListReloads() {
		AdminActivity console = openConsole("u01", R.id.tab_meeting_content);
		ListView list = (ListView) console.findViewById(R.id.drag_listview);
		list.getChildAt(1).findViewById(R.id.ll_item).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("[编辑议程, 财务报告, 09:30, 财务部, 王芳, 已结束, 等待中, 进行中, 确定]", dialogTexts().toString());
		assertTrue(((RadioButton) edit.findViewById(R.id.rb_ddms)).isChecked());
		type(edit, R.id.et_seccond_title, "年度财务报告");
		((RadioButton) edit.findViewById(R.id.rb_jxms)).performClick();
		edit.findViewById(R.id.tv_ok).performClick();
		waitFor(() -> texts(list).contains("年度财务报告") && texts(list).toString().contains("年度财务报告, 财务部, 王芳, 09:30, 进行中"));
		assertEquals("[开幕致辞:2, 年度财务报告:2, 技术规划:1]", stored().toString());

		list.getChildAt(1).findViewById(R.id.ll_item).performClick();
		edit = ShadowDialog.getLatestDialog();
		type(edit, R.id.et_seccond_title, " ");
		edit.findViewById(R.id.tv_ok).performClick();
		waitForToast("请输入议程标题");
		assertEquals("年度财务报告", server.state.part(AgendaState.class).byOperation("op2").title);
	}

	@Test
	public void nextAgendaEndsTheCurrentItemAndStartsTheNextUntilTheLast() {
		AdminActivity console = openConsole("u01", R.id.tab_meeting_content);
		ListView list = (ListView) console.findViewById(R.id.drag_listview);
		View next = console.findViewById(R.id.refresh_button);
		next.performClick();
		waitForToast("当前议程：财务报告");
		assertEquals("[开幕致辞:0, 财务报告:2, 技术规划:1]", stored().toString());
		settle();
		assertTrue(texts(list).toString().contains("开幕致辞, 办公室, 张明, 09:00, 已结束"));
		next.performClick();
		waitForToast("当前议程：技术规划");
		next.performClick();
		waitForToast("没有下一议程");
		assertEquals("[开幕致辞:0, 财务报告:0, 技术规划:2]", stored().toString());
	}
}
