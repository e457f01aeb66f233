/*
 * Handles the reply to NotesActivity.saveNote. Code "1" stores the editor's current text in
 * SessionState.noteDraft and toasts the server message; code "0" only toasts it. Any other code
 * does nothing, and a null reply shows a failure toast.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;

import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class NoteSaveCallback implements RequestManager.LoadListener<BaseModel> {
	final NotesActivity activity;

	NoteSaveCallback(NotesActivity a) {
		activity = a;
	}

	@Override
	public void onLoadComplete(BaseModel t) {
		if (t != null) {
			Activity act = null;
			if (t.code.equals("1")) {
				SessionState.noteDraft = activity.noteEdit.getText()
						.toString();
				act = activity.me;
			} else if (t.code.equals("0")) {
				act = activity.me;
			} else {
				return;
			}
			Toaster.showShort(act, t.msg);

		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
