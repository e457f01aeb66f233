/*
 * Paging state lives in three fields that the triggers share. started makes the first refresh run
 * only once, when the second of attach and setOnRefreshListener happens. hasMore gates load-more
 * and sets the footer text. loadMoreCount holds the total item count at the last request, so the
 * repeated onScroll calls near the bottom ask only once per page. The owner reports results back
 * through setHasMore and onRefreshComplete.
 */
package com.normero.android.devlib.widget.pagelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that loads pages: it asks its listener for the first page once it is on screen, again
 * when pulled down at the top, and for the next page when the last row shows while there is more.
 * The footer row tells whether more can be loaded; it takes no clicks.
 */
public class RefreshLoadMoreListView extends ListView implements
		AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnRefreshLoadMoreListener extends OnRefreshListener {
	}

	private OnRefreshListener listener;

	private TextView footer;

	/**
	 * Starts true so the first scroll to the end may load; each refresh sets it back to true.
	 */
	private boolean hasMore = true;

	/**
	 * Stays true after the first refresh, so detaching and attaching again does not refresh a
	 * second time.
	 */
	private boolean started;

	/**
	 * Row count when the last load-more or refresh was asked for; the next load-more waits for
	 * another count or for onRefreshComplete.
	 */
	private int loadMoreCount = -1;

	/**
	 * Holds -1 whenever the current touch cannot count as a pull.
	 */
	private float downY = -1;

	public RefreshLoadMoreListView(Context context) {
		this(context, null);
	}

	public RefreshLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int padding = dpToPx(12);
		footer.setPadding(padding, padding, padding, padding);
		// The footer counts in totalItemCount and getFooterViewsCount, which is why onScroll
		// subtracts it.
		addFooterView(footer, null, false);
		updateFooter();
		setOnScrollListener(this);
	}

	private int dpToPx(float dp) {
		// Rounds to the nearest pixel: at density 2, 80 dp becomes 160 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void updateFooter() {
		footer.setText(hasMore ? "加载更多..." : "没有更多");
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
		// Once attached, onAttachedToWindow has already run, so the first refresh has to start
		// here.
		if (isAttachedToWindow()) {
			startFirstRefresh();
		}
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		updateFooter();
	}

	public void onRefreshComplete() {
		loadMoreCount = -1;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startFirstRefresh();
	}

	private void startFirstRefresh() {
		if (listener != null && !started) {
			started = true;
			refresh();
		}
	}

	private void refresh() {
		// A refresh starts paging over from page 1.
		loadMoreCount = getCount();
		setHasMore(true);
		listener.onRefresh();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull counts only if it began with the list at the top.
			downY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// At density 2 the finger must travel more than 160 px downward, and the list must
			// still be at the top when it is released.
			if (downY >= 0 && ev.getY() - downY > dpToPx(80) && isAtTop()
					&& listener != null) {
				refresh();
			}
			downY = -1;
			break;
		}
		// Every event still reaches ListView, so a pull also scrolls as usual.
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		// The first item must be visible and its top at or below the top padding; a list with no
		// children counts as at the top.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, 21 items made up of 20 data rows and one footer, with no header, give 20
		// rows.
		int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		if (listener != null && hasMore && rows > 0
				&& totalItemCount != loadMoreCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// With 20 rows plus the footer the total is 21; further events at 21 are ignored until
			// the next page brings the total to 41.
			loadMoreCount = totalItemCount;
			listener.onLoadMore();
		}
	}
}
