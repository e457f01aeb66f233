/*
 * Styles a TextView as a rounded red count badge that sets itself GONE whenever hideOnNull is true
 * and its text is null or "0". setTargetView places the badge over another view, either inside
 * that view's FrameLayout parent or inside a new FrameLayout that replaces the target at the same
 * index. The gravity and margin methods edit the badge's layout params and expect FrameLayout or
 * LinearLayout params. init installs LinearLayout params so these methods work before the badge is
 * placed. Sizes passed in dp are converted to pixels with the display density.
 */
package com.daldeto.paperlessmeeting.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Badge Control for TextView
 * 
 */
public class TextViewAsBadgeControl extends TextView {
	/**
	 * When true, the setText override hides the badge for null or "0" text.
	 */
	private boolean hideOnNull = true;

	public TextViewAsBadgeControl(Context context) {
		this(context, null);
	}

	public TextViewAsBadgeControl(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public TextViewAsBadgeControl(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * @param dp
	 *            适配非硬件像素四舍五入
	 * @return 硬件像素
	 */
	private int dpToPx(float dp) {
		// Rounds to the nearest pixel. Example: 9 dp at density 1.5 gives 13.5 + 0.5 = 14.0, so 14
		// pixels.
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 非ViewParent的TextView，default。
	 */
	private void init() {

		// The badge methods below expect layout params that carry a gravity, so params of any
		// other type are replaced here.
		if (!(getLayoutParams() instanceof LinearLayout.LayoutParams)) {
			LinearLayout.LayoutParams initParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			initParams.gravity = Gravity.RIGHT | Gravity.TOP;
			setLayoutParams(initParams);
		}
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		setPadding(dpToPx(5), dpToPx(1), dpToPx(5), dpToPx(1));

		// A corner radius of 9 dp on the red fill gives the badge its rounded shape.
		setBadgeBackground(9, Color.parseColor("#d3321b"));
		setGravity(Gravity.CENTER);
		// setHideOnNull re-applies the current text, and setBadgeCount(0) then sets "0", so a new
		// badge starts hidden.
		setHideOnNull(true);
		setBadgeCount(0);
	}

	/**
	 * 背景色与圆角矩形
	 * 
	 * @param dp
	 * @param color
	 *            #FFFFFFFF
	 */

	public void setBadgeBackground(int dp, int color) {
		int cornerDpRadius = dpToPx(dp);
		// The eight values are the x and y radii of the four corners, all equal. The two nulls
		// mean there is no inner cut-out.
		RoundRectShape rShape = new RoundRectShape(new float[] { cornerDpRadius,
				cornerDpRadius, cornerDpRadius, cornerDpRadius,
				cornerDpRadius, cornerDpRadius, cornerDpRadius,
				cornerDpRadius }, null, null);
		ShapeDrawable bg = new ShapeDrawable(rShape);
		bg.getPaint().setColor(color);
		setBackgroundDrawable(bg);
	}

	/**
	 * superscript margin in dp
	 * 
	 * @param leftMarginDp
	 * @param topMarginDp
	 * @param rightMarginDp
	 * @param bottomMarginDp
	 */
	public void setBadgeMarginsDp(int leftMarginDp, int topMarginDp,
			int rightMarginDp, int bottomMarginDp) {
		// Margins are read through MarginLayoutParams, which both LinearLayout and FrameLayout
		// params extend.
		ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
		// getLayoutParams must return MarginLayoutParams, or the cast above throws
		// ClassCastException. Calling setLayoutParams again makes the new margins take effect.
		lParams.leftMargin = dpToPx(leftMarginDp);
		lParams.topMargin = dpToPx(topMarginDp);
		lParams.rightMargin = dpToPx(rightMarginDp);
		lParams.bottomMargin = dpToPx(bottomMarginDp);
		setLayoutParams(lParams);
	}

	public boolean isHideOnNull() {
		return hideOnNull;
	}

	public Integer getBadgeCount() {
		// Returns null when the text does not parse as an int. For example, "99+" throws
		// NumberFormatException, which is caught, and null is returned.
		if (getText() == null)
			return null;
		String str = getText().toString();
		Integer rc = null;
		try {
			rc = Integer.parseInt(str);
		} catch (NumberFormatException e) {
		}
		return rc;
	}

	/**
	 * 使用LinearLayout.LayoutParams
	 * 
	 * @return integer gravity
	 */

	public int getBadgeGravity() {
		ViewGroup.LayoutParams params = getLayoutParams();
		// FrameLayout params are checked first because the badge carries them once placed in a
		// FrameLayout. Any other params type besides LinearLayout makes the cast below throw.
		if (params instanceof FrameLayout.LayoutParams) {
			return ((FrameLayout.LayoutParams) params).gravity;
		}
		return ((LinearLayout.LayoutParams) params).gravity;
	}

	/**
	 * left, top, right, bottom
	 * 
	 * @return
	 */
	public int[] getBadgeMargin() {
		int[] margins = new int[4];
		// Margins are returned in pixels, in the order left, top, right, bottom.
		ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
		margins[0] = lParams.leftMargin;
		margins[1] = lParams.topMargin;
		margins[2] = lParams.rightMargin;
		margins[3] = lParams.bottomMargin;
		return margins;
	}

	/**
	 * Set the Badge value to any integer
	 */
	public void setBadgeCount(int badgeCount) {
		setText(String.valueOf(badgeCount));
	}

	/**
	 * 设置LinearLayout.LayoutParams的gravity
	 * 
	 * @param gravity
	 */
	public void setBadgeGravity(int gravity) {
		ViewGroup.LayoutParams lParams = getLayoutParams();
		// Same params-type dispatch as getBadgeGravity. setLayoutParams then re-applies the params
		// so the new gravity takes effect.
		if (lParams instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) lParams).gravity = gravity;
		} else {
			((LinearLayout.LayoutParams) lParams).gravity = gravity;
		}
		setLayoutParams(lParams);
	}

	/**
	 * all side
	 * 
	 * @param marginDp
	 */
	public void setBadgeMargin(int marginDp) {
		setBadgeMarginsDp(marginDp, marginDp, marginDp, marginDp);
	}

	/**
	 * defalt<code>true</code>
	 * 
	 * @param hide
	 */
	public void setHideOnNull(boolean hide) {
		hideOnNull = hide;
		// Re-setting the current text runs the setText override again, so visibility is recomputed
		// with the new flag.
		setText(getText()); // 刷新一次文本以隐藏
	}

	/**
	 * {@link android.widget.FrameLayout#addView(View)}
	 * 
	 * @param target
	 */
	public void setTargetView(View target) {
		// The badge is detached from any current parent first, so a null target simply removes it.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return;
		}
		// When the target already sits in a FrameLayout, the badge is added after it and is
		// therefore drawn on top.
		if (target.getParent() instanceof FrameLayout) {
			((FrameLayout) target.getParent()).addView(this);
		} else if (target.getParent() instanceof ViewGroup) {
			// use a new FrameLayout container
			ViewGroup parentContainer = (ViewGroup) target.getParent();
			// The target's index is saved before removal so the new container can take its place
			// in the same position.
			int groupIndex = parentContainer.indexOfChild(target);
			parentContainer.removeView(target);

			FrameLayout badgeContainer = new FrameLayout(getContext());
			ViewGroup.LayoutParams parentLayoutParams = target
					.getLayoutParams();

			// The container takes over the target's original layout params, and the target is made
			// to fill the container.
			badgeContainer.setLayoutParams(parentLayoutParams);
			target.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			parentContainer.addView(badgeContainer, groupIndex,
					parentLayoutParams);
			badgeContainer.addView(target);

			// The badge is added after the target, so it is drawn above it.
			badgeContainer.addView(this);
		} else if (target.getParent() == null) {
			Log.e(TextViewAsBadgeControl.class.getSimpleName(),
					"ParentView is needed");
		}

	}

	/**
	 * 若hideOnNull为true且文本为null或"0"，则隐藏视图
	 * 
	 * @param text
	 * @param type
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Only the exact text "0" or null hides the badge; an empty string or "00" stays visible.
		// Example: setBadgeCount(0) sets "0", which gives GONE.
		int visibility = View.VISIBLE;
		if (isHideOnNull()
				&& ((text == null) || text.toString()
						.equalsIgnoreCase("0"))) {
			visibility = View.GONE;
		}
		setVisibility(visibility);
		super.setText(text, type);
	}

}
