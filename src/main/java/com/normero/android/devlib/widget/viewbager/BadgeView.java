/*
 * Draws a 10 dp red oval as a hidden TextView background and, while it is being constructed,
 * places itself over its target. show and hide only switch its visibility, so the wrapping stays
 * in the layout tree either way.
 */
package com.normero.android.devlib.widget.viewbager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red dot over the top right corner of a target view, hidden until show() is called.
 */
public class BadgeView extends TextView {

	/**
	 * The target is wrapped in a FrameLayout that takes its place and layout params in its parent,
	 * so the badge can draw over it. A target without a parent gets no badge on screen.
	 */
	public BadgeView(Context context, View target) {
		super(context);
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(Color.RED);
		setBackgroundDrawable(dot);
		setVisibility(View.GONE);
		if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			// The index and params are read before removeView so the container takes exactly the
			// target's slot and sizing.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			parent.addView(container, index, params);
			// The target fills the container, and the container holds the target's old params, so
			// the target's size in the parent stays the same.
			container.addView(target, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// 10 dp rounded to whole pixels, which is 20 px at density 2.
			int size = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
			// Added after the target, so it draws on top of it.
			container.addView(this, new FrameLayout.LayoutParams(size, size,
					Gravity.TOP | Gravity.RIGHT));
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
