/*
 * Lays out radio buttons left to right and wraps them onto a new row when the next one would pass
 * the right edge. onMeasure and onLayout walk the visible children with the same arithmetic. A
 * running right edge x starts at the 10-pixel gap and grows by each child's width plus the gap.
 * When x exceeds the available width, a new row begins and the child is placed at its left. A
 * row's position is computed from the current child's height times the row index. onMeasure
 * measures each child without limits and reports the full width and the bottom of the last row.
 */
package com.daldeto.paperlessmeeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Description： 多行RadioGroup
 */

public class FlowRadioGroup extends RadioGroup {
    private static final int LINE_DISTANCE = 10;

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        int width = r - l;
        int itemWidth = 0;
        int itemHeight = 0;
        int wSpace = LINE_DISTANCE;
        int hSpace = LINE_DISTANCE;
        int lineNum = 0;
        int x = wSpace;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                itemWidth = child.getMeasuredWidth();
                itemHeight = child.getMeasuredHeight();
                x += itemWidth + wSpace;//下面的x用于防止原子窗口超出布局容器
                // y is the child's bottom edge. With height 40 and gap 10, row 0 ends at 50 and
                // row 1 at 100.
                int y = (lineNum) * (itemHeight + hSpace) + itemHeight + hSpace;
                if (x > width) {
                    // A too-wide first child stays on row 0 rather than leaving that row empty.
                    if (i != 0) {
                        lineNum++;
                    }
                    // A child at least as wide as the row is narrowed to the width minus three
                    // gaps. x becomes its width plus two gaps, so its left edge is at 20, where
                    // the first child of row 0 also starts.
                    itemWidth = (itemWidth < width) ? itemWidth : (width - 3 * wSpace);
                    x = itemWidth + 2 * wSpace;
                    y = (lineNum) * (itemHeight + hSpace) + itemHeight + hSpace;
                }
                // Bounds are relative to this group: the right edge is x and the bottom is y.
                child.layout(x - itemWidth, y - itemHeight, x, y);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int layoutMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = this.getChildCount();
        // Three gaps is the height reported when no child is visible.
        int layoutParentHeight = 3 * LINE_DISTANCE;
        int childWidth = 0;
        int childHeight = 0;
        int wSpace = LINE_DISTANCE;
        int hSpace = LINE_DISTANCE;
        int lineNum = 0;
        int x = wSpace;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Children report their natural size, even if wider than the row. onLayout narrows
                // any such child.
                child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();

                x += childWidth + wSpace;
                int y = (lineNum) * (childHeight + hSpace) + childHeight + hSpace;
                // The reported height follows the bottom of the last visible child.
                layoutParentHeight = y;
                if (x > layoutMaxWidth) {
                    if (i != 0) {
                        lineNum = lineNum + 1;
                    }
                    y = (lineNum) * (childHeight + hSpace) + childHeight + hSpace;
                    layoutParentHeight = y;
                    childWidth = (childWidth < layoutMaxWidth) ? childWidth : (layoutMaxWidth - 3 * wSpace);
                    x = childWidth + 2 * wSpace;
                }
            }
        }
        // onMeasure must call setMeasuredDimension. The width is the spec's size whatever its
        // mode.
        setMeasuredDimension(layoutMaxWidth, layoutParentHeight);//在调用measure后调用
    }
}
