/*
 * Two mutable static settings shared process-wide: an index and a dual-pane flag.
 */
package com.normero.android.config;

public class AppConfig {
    public static int detailIndex;
    public static boolean dualPane;
}
