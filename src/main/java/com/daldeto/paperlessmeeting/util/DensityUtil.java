/*
 * One rounding helper for pixel sizes.
 */
package com.daldeto.paperlessmeeting.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * A pixel size as read by Resources.getDimension, rounded to whole pixels.
	 */
	public static int convert(Context context, float px) {
		// For non-negative sizes this rounds half up: 12.5 gives 13, 12.4 gives 12.
		return (int) (px + 0.5f);
	}
}
