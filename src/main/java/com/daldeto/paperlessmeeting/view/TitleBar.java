/*
 * Binds to title bar views already present in the given activity's layout, looking them up by id
 * in the constructor. It makes the back area finish the activity through FinishClickListener, and
 * both setTitle overloads write to the title text view.
 */
package com.daldeto.paperlessmeeting.view;

import android.app.Activity;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;

/**
 * title bar
 * 
 * 
 */
public class TitleBar {
	protected Activity activity;
	public RelativeLayout rootLayout;
	public LinearLayout backLayout;

	public TextView titleView;

	/**
	 * 从其立足activity获取
	 * 
	 * @param activity
	 */
	public TitleBar(Activity activity) {
		this.activity = activity;
		initViews();

	}

	private void initViews() {
		// The activity's content view must already be set. Otherwise backLayout is null and the
		// setOnClickListener call below throws NullPointerException.
		rootLayout = (RelativeLayout) activity
				.findViewById(R.id.title_layout);
		backLayout = (LinearLayout) activity
				.findViewById(R.id.layHead);
		titleView = (TextView) activity
				.findViewById(R.id.message);

		backLayout
				.setOnClickListener(new FinishClickListener(this));

	}

	public void setTitle(Spanned text) {
		titleView.setText(text);
	}

	public void setTitle(String text) {
		titleView.setText(text);
	}

}
