/*
 * Draws ruled lines under an EditText's text, like lined paper, filling the whole view height even
 * when there is little text.
 */
package com.daldeto.paperlessmeeting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Description： 横线EditText
 */

public class LinEditText extends EditText {

    private Paint linePaint;
    private int backgroundColor;

    public LinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        linePaint.setColor(Color.rgb(217, 217, 217));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置画布背景颜色
        canvas.drawColor(backgroundColor);
        //获得当前EditText的行数
        int lineCount = getLineCount();
        //获得EditText的实际高度
        int height = getHeight();
        //获得行高
        int lineHeight = getLineHeight();
        //获得可以划线的高度
        int count = height / lineHeight;
        // Lines cover the larger of the text's line count and the lines that fit. Height 300 with
        // line height 50 gives 6 lines, while 8 text lines give 8.
        if (lineCount < count) {
            lineCount = count;
        }
        int baseLine = 0;
        //绘制横线
        for (int i = 0; i < lineCount; i++) {
            // Each line sits one line height lower than the previous, so the first is drawn at
            // lineHeight rather than 0.
            baseLine += lineHeight;
            canvas.drawLine(0, baseLine, getRight(), baseLine, linePaint);
            canvas.save();
        }
        // The text is drawn after the lines so it appears on top of them.
        super.onDraw(canvas);
        canvas.restore();
    }
}
