/*
 * Measures every row so the list reports the full height of its content, for use inside a parent
 * that already scrolls.
 */
package com.normero.android.devlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its rows, so it shows in full inside a ScrollView or another list.
 */
public class NestedListView extends ListView {

	public NestedListView(Context context) {
		super(context);
	}

	public NestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a measure spec holds, so every row is measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The width spec is left as given and only the height is replaced with AT_MOST of that
		// bound, so the list measures to the sum of its rows.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
