/*
 * Serves as the touch interceptor BasePopup installs on its window. An ACTION_OUTSIDE event
 * dismisses the popup and is consumed.
 */
package com.daldeto.paperlessmeeting.view;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {

	final BasePopup popup;

	TouchDismissListener(BasePopup popup){
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Outside events arrive because BasePopup.show enables outside touches. Any other event
		// returns false and is handled normally.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.popupWindow.dismiss();
			return true;
		}

		return false;
	}

}
