/*
 * The builder collects the options. build makes a FloatMenuView, sets its items and window
 * parameters, and adds it to the window manager at once. show and hide add and remove that same
 * view, tracked by showing, while closeMenu and setItems change the view in place.
 */
package com.daldeto.paperlessmeeting.view.floatMenu;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A float menu in its own window over the app (needs the overlay permission from API 23 on).
 * Built and shown by FloatMenuBuilder.build; hide removes the window, show adds it again.
 */
public class FloatMenu {
	private final WindowManager windowManager;
	private final WindowManager.LayoutParams layoutParams;
	private final FloatMenuView menuView;
	/**
	 * True while the view is added, so show and hide never add or remove the view twice.
	 */
	private boolean showing;

	FloatMenu(FloatMenuBuilder builder, FloatMenuView.ItemClickListener listener) {
		// The builder's application is read first, so withApplication must be called before build.
		windowManager = (WindowManager) builder.application.getSystemService(Context.WINDOW_SERVICE);
		menuView = new FloatMenuView(builder.application, builder.logo, builder.closeDrawable,
				builder.drawMenuBackground, builder.backgroundColor, builder.drawBadgeNumber, listener);
		menuView.setItems(builder.menuItems);

		layoutParams = new WindowManager.LayoutParams();
		// From API 26 on, an app's overlay window must use TYPE_APPLICATION_OVERLAY; older
		// versions use TYPE_PHONE.
		if (Build.VERSION.SDK_INT >= 26) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		// The window takes no focus, so back presses and typed text go to the app's own windows,
		// and touches outside the menu pass through.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		// Wrapping the content keeps the window only as large as the menu.
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Location 1 puts the menu on the right edge, any other value on the left.
		layoutParams.gravity = (builder.location == 1 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
	}

	public void show() {
		if (!showing) {
			windowManager.addView(menuView, layoutParams);
			showing = true;
		}
	}

	public void hide() {
		if (showing) {
			// Closing first restores the logo and calls the listener's dismiss before the view
			// leaves the window.
			menuView.closeMenu();
			windowManager.removeView(menuView);
			showing = false;
		}
	}

	public void closeMenu() {
		// Closes the row but keeps the window showing.
		menuView.closeMenu();
	}

	public void setItems(List<FloatMenuItem> items) {
		// Rebuilds the row; call it again after changing an item's title or badge.
		menuView.setItems(items);
	}

	public static class FloatMenuBuilder {
		Application application;
		Bitmap logo;
		boolean drawMenuBackground;
		int backgroundColor;
		Drawable closeDrawable;
		/**
		 * Starts empty, so a menu built without items shows only the logo.
		 */
		List<FloatMenuItem> menuItems = new ArrayList<FloatMenuItem>();
		/**
		 * Defaults to 0, which places the menu on the left.
		 */
		int location;
		boolean drawBadgeNumber;

		public FloatMenuBuilder withApplication(Application application) {
			this.application = application;
			return this;
		}

		public FloatMenuBuilder logo(Bitmap logo) {
			this.logo = logo;
			return this;
		}

		public FloatMenuBuilder drawMenuBackground(boolean drawMenuBackground) {
			this.drawMenuBackground = drawMenuBackground;
			return this;
		}

		public FloatMenuBuilder backgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		/** Shown in place of the logo while the menu is open. */
		public FloatMenuBuilder closeDrawable(Drawable closeDrawable) {
			this.closeDrawable = closeDrawable;
			return this;
		}

		public FloatMenuBuilder menuItems(List<FloatMenuItem> menuItems) {
			this.menuItems = menuItems;
			return this;
		}

		public FloatMenuBuilder location(int location) {
			this.location = location;
			return this;
		}

		public FloatMenuBuilder drawBadgeNumber(boolean drawBadgeNumber) {
			this.drawBadgeNumber = drawBadgeNumber;
			return this;
		}

		/** Builds the menu and shows it at once. */
		public FloatMenu build(FloatMenuView.ItemClickListener listener) {
			FloatMenu floatMenu = new FloatMenu(this, listener);
			floatMenu.show();
			return floatMenu;
		}
	}
}
