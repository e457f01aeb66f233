/*
 * Draws a circular progress ring with the current value as a number in its centre and up to two
 * optional hint lines above and below it. Each onDraw works inside a square of the view's shorter
 * side. It first strokes a light grey full circle, then an arc in the chosen colour that starts at
 * the top and sweeps clockwise in proportion to progress / maxProgress, then the text. The colour,
 * maximum and hint setters only store values, which appear at the next redraw. setProgress and
 * setProgressNotInUiThread store the value and request a redraw, from the UI thread or any thread
 * respectively.
 */
package com.daldeto.paperlessmeeting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private final Context context;
    private final RectF arcBounds;
    private final Paint paint;
    private final int strokeWidth = 8;
    /**
     * The margin is half the stroke width, and a stroke is centred on its path, so the ring's
     * outer edge just touches the square instead of being clipped.
     */
    private final int margin = 4;

    private int progress;
    private int maxProgress = 100;
    /**
     * Parsed with Color.parseColor on every draw, so it must be in a form that method accepts,
     * such as #RRGGBB.
     */
    private String color = "#8ec93c";

    private String mTxtHint1;
    private String mTxtHint2;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        arcBounds = new RectF();
        paint = new Paint();
    }

    public String getColor() {
        return color;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public String getmTxtHint1() {
        return mTxtHint1;
    }

    public String getmTxtHint2() {
        return mTxtHint2;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // draw inside a square of the smaller side
        int min = Math.min(viewWidth, viewHeight);
        viewWidth = min;
        viewHeight = min;

        paint.setAntiAlias(true);

        // One Paint serves the ring, the arc and the text, so each stage resets colour, width and
        // style before drawing.
        paint.setColor(Color.rgb(233, 233, 233));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // For a 200x120 view, min is 120 and the ring's bounds run from 4 to 116 on both axes,
        // anchored at the top-left rather than centred.
        arcBounds.left = margin;
        arcBounds.top = margin;
        arcBounds.right = min - margin;
        arcBounds.bottom = min - margin;

        // draw background circle
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(Color.parseColor(color));
        // -90 starts the arc at twelve o'clock. The float cast avoids integer division, so
        // progress 25 of 100 sweeps 0.25 * 360 = 90 degrees instead of 0.
        canvas.drawArc(arcBounds, -90, (progress / (float) maxProgress) * 360, false, paint);

        paint.setStrokeWidth(4);
        String txt = progress + "";
        // The number is a quarter of the side high and centred by its measured width. For min 120
        // the size is 30 and the baseline is at 60 + 15 = 75.
        int textHeight = min / 4;
        paint.setTextSize(textHeight);
        int textWidth = (int) paint.measureText(txt, 0, txt.length());
        paint.setStyle(Paint.Style.FILL);

        // draw text
        canvas.drawText(txt, viewWidth / 2 - textWidth / 2, viewHeight / 2 + textHeight / 2, paint);

        // The first hint is an eighth of the side high, drawn in grey around a quarter of the way
        // down. For min 120 the size is 15 and the baseline is at 30 + 7 = 37.
        if (!TextUtils.isEmpty(mTxtHint1)) {
            paint.setStrokeWidth(4);
            String txt1 = mTxtHint1;
            textHeight = min / 8;
            paint.setTextSize(textHeight);
            paint.setColor(Color.rgb(153, 153, 153));
            textWidth = (int) paint.measureText(txt1, 0, txt1.length());
            paint.setStyle(Paint.Style.FILL);

            // draw text
            canvas.drawText(txt1, viewWidth / 2 - textWidth / 2, min / 4 + textHeight / 2, paint);
        }

        // This hint sets no colour of its own. It is grey only if the first hint was drawn,
        // otherwise it keeps the ring colour. It sits three quarters of the way down.
        if (!TextUtils.isEmpty(mTxtHint2)) {
            paint.setStrokeWidth(4);
            String txt2 = mTxtHint2;
            textHeight = min / 8;
            paint.setTextSize(textHeight);
            textWidth = (int) paint.measureText(txt2, 0, txt2.length());
            paint.setStyle(Paint.Style.FILL);

            // draw text
            canvas.drawText(txt2, viewWidth / 2 - textWidth / 2, viewHeight * 3 / 4 + textHeight / 2, paint);
        }
    }

    /**
     * Only stored. The change shows at the next redraw, since nothing is invalidated here.
     */
    public void setColor(final String color) {
        this.color = color;
    }

    public void setMaxProgress(final int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
        // invalidate must be called on the UI thread.
        invalidate();
    }

    public void setProgressNotInUiThread(final int progress) {
        this.progress = progress;
        // postInvalidate schedules the redraw on the UI thread, so a worker thread may call this.
        postInvalidate();
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.mTxtHint1 = mTxtHint1;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }
}
