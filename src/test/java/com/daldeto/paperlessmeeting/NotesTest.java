/*
 * Drives NotesActivity through one user's note for meeting mt1: it loads the server's copy, saves
 * an edit locally, syncs it, mails it and finally clears it. After each step it checks what docs()
 * recorded on the server side. SessionState.noteDraft is static and outlives a test, so it is
 * emptied first; otherwise an old draft could show instead of the server's note.
 */
package com.daldeto.paperlessmeeting;

import android.app.Dialog;
import android.widget.EditText;

import com.daldeto.paperlessmeeting.activity.NotesActivity;
import com.daldeto.paperlessmeeting.b.SessionState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Personal notes kept locally, synced to the server and sent to the mailbox. */
public class NotesTest extends DocsServerTest {

	private static EditText note(NotesActivity a) {
		return (EditText) a.findViewById(R.id.note);
	}

	/**
	 * The item is looked up in the most recent PopupWindow, which the share click has just opened,
	 * so the two steps must stay in this order.
	 */
	private static void share(NotesActivity a, String item) {
		a.findViewById(R.id.share).performClick();
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
	}

	@Test
	public void noteLoadsSavesLocallySyncsMailsAndClears() {
		SessionState.noteDraft = "";
		signIn("u03", "mt1");
		NotesActivity a = Robolectric.buildActivity(NotesActivity.class).setup().get();
		waitFor(() -> note(a).getText().length() > 0);
		assertEquals("第一项：预算需复核", note(a).getText().toString());

		note(a).setText("第一项：预算需复核\n第二项：下周汇报");
		a.findViewById(R.id.syncBtn).performClick();
		waitForToast("本地保存成功");
		a.findViewById(R.id.containerLay).performClick();
		// A fresh instance shows the locally saved text while the server still holds the old note,
		// which shows the local save sent nothing.
		NotesActivity again = Robolectric.buildActivity(NotesActivity.class).setup().get();
		assertEquals("第一项：预算需复核\n第二项：下周汇报", note(again).getText().toString());
		assertEquals("第一项：预算需复核", docs().note("mt1", "u03"));

		share(again, "同步到服务器");
		waitForToast("同步成功");
		assertEquals("第一项：预算需复核\n第二项：下周汇报", docs().note("mt1", "u03"));

		share(again, "下载至邮箱");
		Dialog confirm = ShadowDialog.getLatestDialog();
		// action1 closes the confirm dialog without sending, so no mail is recorded. The second
		// share opens a new dialog, where action2 sends the note and the user id.
		confirm.findViewById(R.id.action1).performClick();
		assertEquals(0, docs().mails.size());
		share(again, "下载至邮箱");
		ShadowDialog.getLatestDialog().findViewById(R.id.action2).performClick();
		waitForToast("已发送至邮箱");
		assertEquals("第一项：预算需复核\n第二项：下周汇报", docs().mails.get(0).note);
		assertEquals("u03", docs().mails.get(0).userId);

		again.findViewById(R.id.download).performClick();
		assertEquals("", note(again).getText().toString());
		assertEquals("", SessionState.noteDraft);
	}
}
