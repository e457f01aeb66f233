/*
 * When the server answers with code "1", puts the loaded note into the notes editor. Otherwise it
 * shows the server's message or a failure toast.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.NoteModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class NotesLoadListener implements RequestManager.LoadListener<NoteModel> {
	final NotesActivity activity;

	NotesLoadListener(final NotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(NoteModel result) {

		if (result != null) {
			if (result.code.equals("1")) {
				activity.noteEdit.setText(result.note);
				// Moves the cursor to the end of the loaded text, so a 12-character note puts it
				// at index 12.
				activity.noteEdit.setSelection(activity.noteEdit.getText()
						.toString().length());
			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
