/*
 * Looks up a theme attribute through the context's current theme and returns the Drawable it
 * points to.
 */
package com.normero.android.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * 处理获取主题中设置的资源
 * 
 */
public class ThemeUtils {

    /**
     * 从Theme中根据主题属性ID获取对应的Drawable
     * 
     * @param context
     * @param attr
     * @return
     */
    public static Drawable getThemeDrawable(Context context, int attr) {
        // A one-element attribute array, so the lookup reads position 0.
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        Drawable drawable = array.getDrawable(array.getIndex(0));
        // The drawable was already read, so it stays valid after the array is recycled.
        array.recycle();
        return drawable;
    }
}
