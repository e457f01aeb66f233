/*
 * One process-wide flag that starts true; it is private with no setter, so isEnabled always
 * returns true.
 */
package com.normero.android.util;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class FeatureFlags {

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

}
