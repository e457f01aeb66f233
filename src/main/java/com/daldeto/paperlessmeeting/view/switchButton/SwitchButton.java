/*
 * Moves the flip that CompoundButton makes during a click to after the click listener has run.
 */
package com.daldeto.paperlessmeeting.view.switchButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch. A tap runs the click listener while the switch still shows its old state
 * (the listeners send the change that state asks for), and flips it afterwards; setChecked sets
 * the state the server reports.
 */
public class SwitchButton extends CompoundButton {

	private boolean clicking;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.checkboxStyle);
	}

	@Override
	public boolean performClick() {
		clicking = true;
		boolean handled = super.performClick();
		clicking = false;
		// Flips whatever state the listener left. An off switch that is tapped reads false in the
		// listener, then turns on here; a setChecked made inside the listener is flipped too.
		toggle();
		return handled;
	}

	@Override
	public void toggle() {
		// CompoundButton.performClick toggles before the listener; that flip waits until after it.
		if (!clicking) {
			super.toggle();
		}
	}
}
