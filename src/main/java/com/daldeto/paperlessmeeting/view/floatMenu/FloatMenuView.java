/*
 * Inflates the logo and an items row, and the row starts hidden. The open state is just the row's
 * visibility: a logo click toggles it, and closeMenu hides it and tells the listener. Each item
 * row carries its index as a tag, so a click can report which item was pressed.
 */
package com.daldeto.paperlessmeeting.view.floatMenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating logo and its row of items. Tapping the logo opens or closes the row; tapping an
 * item reports its index and title.
 */
public class FloatMenuView extends LinearLayout implements View.OnClickListener {

	/**
	 * The listener must not be null, because item clicks and closeMenu call it directly.
	 */
	public interface ItemClickListener {
		void onItemClick(int index, String title);

		/** Called when the open menu closes. */
		void dismiss();
	}

	private final ImageView logoView;
	private final LinearLayout itemsLayout;
	private final Bitmap logo;
	private final Drawable closeDrawable;
	private final boolean drawBadgeNumber;
	private final ItemClickListener listener;
	/**
	 * The list last given to setItems; each row's tag is an index into it.
	 */
	private List<FloatMenuItem> items = new ArrayList<FloatMenuItem>();

	FloatMenuView(Context context, Bitmap logo, Drawable closeDrawable, boolean drawMenuBackground,
			int backgroundColor, boolean drawBadgeNumber, ItemClickListener listener) {
		super(context);
		this.logo = logo;
		this.closeDrawable = closeDrawable;
		this.drawBadgeNumber = drawBadgeNumber;
		this.listener = listener;
		// Attaching to this view puts the layout's children straight into it, so the ids below can
		// be found.
		LayoutInflater.from(context).inflate(R.layout.float_menu, this, true);
		logoView = (ImageView) findViewById(R.id.float_logo);
		itemsLayout = (LinearLayout) findViewById(R.id.float_items);
		if (drawMenuBackground) {
			itemsLayout.setBackgroundColor(backgroundColor);
		}
		logoView.setImageBitmap(logo);
		logoView.setOnClickListener(this);
		// The menu starts closed, showing only the logo.
		itemsLayout.setVisibility(View.GONE);
	}

	boolean isMenuOpen() {
		return itemsLayout.getVisibility() == View.VISIBLE;
	}

	void openMenu() {
		itemsLayout.setVisibility(View.VISIBLE);
		// Without a close drawable, the logo stays in place while the menu is open.
		if (closeDrawable != null) {
			logoView.setImageDrawable(closeDrawable);
		}
	}

	void closeMenu() {
		// Closing an already closed menu does nothing, so dismiss fires once per close.
		if (isMenuOpen()) {
			itemsLayout.setVisibility(View.GONE);
			logoView.setImageBitmap(logo);
			listener.dismiss();
		}
	}

	/** Redraws the row from the items' current titles and badges. */
	void setItems(List<FloatMenuItem> items) {
		this.items = items;
		// Old rows are removed first, so calling this again does not duplicate them.
		itemsLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < items.size(); i++) {
			FloatMenuItem item = items.get(i);
			// Inflated against the row for its layout parameters, but added by hand below.
			View itemView = inflater.inflate(R.layout.float_menu_item, itemsLayout, false);
			ImageView iconView = (ImageView) itemView.findViewById(R.id.float_item_icon);
			iconView.setImageBitmap(item.icon);
			iconView.setBackgroundColor(item.bgColor);
			TextView titleView = (TextView) itemView.findViewById(R.id.float_item_title);
			titleView.setText(item.getTitle());
			titleView.setTextColor(item.titleColor);
			TextView badgeView = (TextView) itemView.findViewById(R.id.float_item_badge);
			if (TextUtils.isEmpty(item.badge)) {
				badgeView.setVisibility(View.GONE);
			} else {
				// With drawBadgeNumber off, a non-empty badge still shows, but as an empty marker:
				// a badge of "3" appears without its text.
				badgeView.setText(drawBadgeNumber ? item.badge : "");
				badgeView.setVisibility(View.VISIBLE);
			}
			itemView.setTag(i);
			itemView.setOnClickListener(this);
			itemsLayout.addView(itemView);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == logoView) {
			if (isMenuOpen()) {
				closeMenu();
			} else {
				openMenu();
			}
		} else {
			// The tag is the row's position in items; an item click leaves the menu open.
			int index = (Integer) v.getTag();
			listener.onItemClick(index, items.get(index).getTitle());
		}
	}
}
