/*
 * Submits the temporary notice from the keyboard's done key; an empty input is ignored without a
 * toast, unlike the button, which shows a prompt.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.normero.android.util.StringUtils;

class TempNoticeEditorActionListener implements TextView.OnEditorActionListener {
	final NoticeListFragment4 owner;

	TempNoticeEditorActionListener(NoticeListFragment4 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (!StringUtils.isEmpty(String.valueOf(v.getText()))) {
				owner.submitNotice();
			}
			// Returning true marks the done action as handled even when nothing was sent, so the
			// platform's default handling for it does not run.
			return true;
		}
		return false;
	}
}
