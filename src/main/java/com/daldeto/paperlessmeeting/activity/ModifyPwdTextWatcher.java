/*
 * Watches the old password field: after each edit it stores the text in activity.oldPassword and
 * enables submit only when that value and activity.newPassword are both non-empty.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.daldeto.paperlessmeeting.R;
import com.normero.android.util.StringUtils;

/**
 * 旧密码输入监听：新旧密码均非空时才可提交
 */
class ModifyPwdTextWatcher implements TextWatcher {
	
	final ModifyPwdActivity activity;
	
	ModifyPwdTextWatcher(final ModifyPwdActivity activity){
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		activity.oldPassword = arg0.toString();
		if (StringUtils.isEmpty(activity.oldPassword)
				|| StringUtils.isEmpty(activity.newPassword)) {
			// Disabled shows a plain grey background and enabled restores the btn_editable
			// drawable, so the look always tracks the enabled state.
			activity.submitButton.setEnabled(false);
			activity.submitButton.setBackgroundColor(Color.GRAY);
		} else {
			activity.submitButton.setEnabled(true);
			activity.submitButton.setBackgroundResource(R.drawable.btn_editable);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

}
