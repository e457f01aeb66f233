/*
 * onTouchEvent measures the vertical distance between a finger's down and up events. Past 60 dp it
 * fires onRefresh or onLoadMore. refreshing stays true from a refresh until stopRefresh is called.
 */
package com.daldeto.paperlessmeeting.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its listener to refresh when pulled down at the top and to load more when
 * pulled up at the bottom, each only while enabled. init() adds the header line that shows the
 * refresh state; stopRefresh() ends a refresh.
 */
public class XListView extends ListView {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private XListViewListener listener;

	private boolean pullRefreshEnable = true;

	private boolean pullLoadEnable = true;

	private boolean refreshing;

	private TextView header;

	/**
	 * -1 means no down event has been seen for the current gesture.
	 */
	private float downY = -1;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		// Only the first call adds the header, so init may safely be called again.
		if (header == null) {
			header = new TextView(getContext());
			header.setGravity(Gravity.CENTER);
			int padding = dpToPx(8);
			header.setPadding(padding, padding, padding, padding);
			addHeaderView(header, null, false);
		}
		updateHeader();
	}

	private int dpToPx(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void updateHeader() {
		if (header != null) {
			header.setText(refreshing ? "正在加载..." : "下拉加载更多");
			// The header is hidden whenever pull-to-refresh is off.
			header.setVisibility(pullRefreshEnable ? VISIBLE : GONE);
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		updateHeader();
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		updateHeader();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A positive distance means the finger moved down; an up with no preceding down counts
			// as 0. At density 2, 60 dp is 120 px.
			float distance = downY < 0 ? 0 : ev.getY() - downY;
			downY = -1;
			if (listener == null) {
				break;
			}
			// Position 0 (the header, once init has run) must be visible, so the list is at its
			// top; while refreshing, further pulls are ignored.
			if (pullRefreshEnable && !refreshing && distance > dpToPx(60)
					&& getFirstVisiblePosition() == 0) {
				refreshing = true;
				updateHeader();
				listener.onRefresh();
			} else if (pullLoadEnable && -distance > dpToPx(60)
					&& getLastVisiblePosition() == getCount() - 1) {
				listener.onLoadMore();
			}
			break;
		}
		// Events are always passed on, so the ListView still scrolls and handles clicks normally.
		return super.onTouchEvent(ev);
	}
}
