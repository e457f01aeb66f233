/*
 * Wraps an Android PopupWindow so that subclasses supply a content view and then call show, which
 * configures the window with a fixed setup: wrap-content size, touchable, focusable and closed by
 * outside touches. The constructor installs a TouchDismissListener, which dismisses the window on
 * outside events. show requires setContentView to have been called first, and it runs the
 * onPrepare hook before any configuration. show only configures the window; it never displays it,
 * so showing it is left to the caller.
 */
package com.daldeto.paperlessmeeting.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类
 * 
 */
public class BasePopup {

	protected Context context;

	protected PopupWindow popupWindow;

	protected WindowManager windowManager;

	/**
	 * default: null
	 */
	protected Drawable background = null;

	/**
	 * Custom view being shown
	 */
	protected View contentView;

	public BasePopup(Context context) {
		this.context = context;

		// The window is created empty; its content is attached later by setContentView and again
		// by show.
		popupWindow = new PopupWindow(context);

		popupWindow.setTouchInterceptor(new TouchDismissListener(this));

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * 设置弹窗显示的内容
	 * 
	 * @param contentView
	 */
	public void setContentView(View contentView) {
		this.contentView = contentView;
		popupWindow.setContentView(contentView);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	/**
	 * Called before the popup window is configured
	 */
	protected void onPrepare() {
		// default nothing to do!
	}

	protected void show() {
		if (contentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}
		// onPrepare runs before background is read, so a subclass may assign background in it.
		onPrepare();

		// When no background was assigned, an empty BitmapDrawable is installed so the window
		// still has a background drawable.
		if (background == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(background);
		}

		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}
}
