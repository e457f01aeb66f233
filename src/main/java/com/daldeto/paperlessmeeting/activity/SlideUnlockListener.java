/*
 * Slide-to-login control for EnterMtActivity. Touching the seek bar first checks the password
 * field and the selected user, and enables or disables the bar accordingly. Dragging to 100 swaps
 * in the success thumb and calls login, while a drag on a disabled bar snaps back to 0 with the
 * default thumb.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class SlideUnlockListener implements SeekBar.OnSeekBarChangeListener {
	final EnterMtActivity activity;
	final Drawable drawable;

	SlideUnlockListener(EnterMtActivity activity, Drawable drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The three range checks are separate ifs. In the disabled branch, setProgress(0) changes
		// the value, so Android calls back here with 0 and the first branch resets the hint.
		if (progress <= 0) {
			activity.seekBar.setProgress(0);
			activity.slideHintView.setText("向右拖动登录");
		}
		if (progress >= 100) {
			activity.seekBar.setProgress(100);
			activity.seekBar.setThumb(drawable);
			// The offset equals the drawable's minimum width; for example, a 40 px wide drawable
			// shifts the thumb by 40.
			activity.seekBar.setThumbOffset(drawable.getMinimumWidth());
			activity.slideHintView.setText("登录成功");
			// login is called from here on every progress report of 100 or more.
			activity.login();
		}

		if (progress > 0 && progress < 100) {
			if (!activity.seekBar.isEnabled()) {
				activity.seekBar.setProgress(0);
				activity.seekBar.setThumb(activity.thumbDrawable);
				activity.seekBar.setThumbOffset(0);
				activity.slideHintView.setText("向右拖动登录");
			} else {
				activity.slideHintView.setText("");
			}
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.e("Main", "----------------onStartTrackingTouch--------------");
		// enabled starts false. The bar ends up enabled only when a user is set and the password
		// field is either hidden or filled; each failing case shows a short toast instead.
		boolean enabled = false;
		if (activity.passwordInput.getVisibility() == View.VISIBLE
				&& StringUtils.isEmpty(activity.passwordInput.getText()
						.toString())) {
			Toaster.showShort(activity.me, "请输入密码");
		} else if (activity.user != null) {
			enabled = true;
		} else {
			Toaster.showShort(activity.me, "请选择人员");
		}
		activity.seekBar.setEnabled(enabled);
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.e("Main", "----------------onStopTrackingTouch--------------");
	}
}
