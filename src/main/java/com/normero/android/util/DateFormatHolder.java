/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, created on that thread's first get, so no
 * instance is shared across threads.
 */
package com.normero.android.util;

import java.text.SimpleDateFormat;

class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
