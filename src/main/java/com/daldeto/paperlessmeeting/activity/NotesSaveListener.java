/*
 * Copies the note text into the static SessionState.noteDraft field, not to a file, and confirms
 * this with a long toast.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.b.SessionState;
import com.normero.android.util.Toaster;

// 本地保存按钮事件
class NotesSaveListener implements View.OnClickListener {
	final NotesActivity activity;

	NotesSaveListener(NotesActivity notesActivity) {
		activity = notesActivity;
	}

	@Override
	public void onClick(View v) {
		SessionState.noteDraft = activity.noteEdit.getText().toString();
		Toaster.showLong(activity.me, "本地保存成功");
	}

}
