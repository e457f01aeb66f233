/*
 * Colours and icon are fixed, while title and badge can change. FloatMenuView reads them only when
 * setItems rebuilds the row, so call setItems again after a change.
 */
package com.daldeto.paperlessmeeting.view.floatMenu;

import android.graphics.Bitmap;

/**
 * One entry of the float menu: its title, colours, icon and badge text (null or empty shows no
 * badge).
 */
public class FloatMenuItem {
	String title;
	final int titleColor;
	final int bgColor;
	final Bitmap icon;
	public String badge;

	public FloatMenuItem(String title, int titleColor, int bgColor, Bitmap icon, String badge) {
		this.title = title;
		this.titleColor = titleColor;
		this.bgColor = bgColor;
		this.icon = icon;
		this.badge = badge;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}
}
