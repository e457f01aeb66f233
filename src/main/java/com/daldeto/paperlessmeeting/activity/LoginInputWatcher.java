/*
 * Text watcher for the login screen of EnterMtActivity. When the watched field changes to
 * non-empty text while the activity's name view is still empty, it enables the slide seek bar. The
 * other two callbacks do nothing.
 */
package com.daldeto.paperlessmeeting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.normero.android.util.StringUtils;

class LoginInputWatcher implements TextWatcher {
    final EnterMtActivity activity;

    LoginInputWatcher(EnterMtActivity activity){
        this.activity=activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This path only ever enables the bar. Disabling happens elsewhere, such as in
        // SlideUnlockListener's touch check.
        if (!StringUtils.isEmpty(s.toString())
                && StringUtils.isEmpty(activity.nameView.getText().toString())) {
            activity.seekBar.setEnabled(true);
        }
    }
}
