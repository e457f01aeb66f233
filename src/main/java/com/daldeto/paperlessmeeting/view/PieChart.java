/*
 * onDraw sums the values and fits the largest centred square into the padded area. It then sweeps
 * slices clockwise from twelve o'clock, in list order.
 */
package com.daldeto.paperlessmeeting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daldeto.paperlessmeeting.model.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one pie slice per entry in the entry's colour. The slices share the full circle in
 * proportion to their values (normalised by the sum).
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<TitleValueEntity> data = new ArrayList<TitleValueEntity>();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Keeps the given list itself and does not invalidate, so the new slices appear on the next
     * redraw.
     */
    public void setData(List<TitleValueEntity> data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = 0;
        for (TitleValueEntity entity : data) {
            sum += entity.getValue();
        }
        // An empty list or a zero sum draws nothing, which also avoids dividing by zero.
        if (sum <= 0) {
            return;
        }
        // The pie is the largest square in the padded area, centred: a 400 by 300 view without
        // padding gives side 300, left 50 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        // -90 degrees is twelve o'clock, and Canvas angles grow clockwise.
        float start = -90;
        for (TitleValueEntity entity : data) {
            float sweep = entity.getValue() / sum * 360;
            paint.setColor(entity.getColor());
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }
}
