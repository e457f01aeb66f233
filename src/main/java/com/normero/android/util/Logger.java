/*
 * Thin wrapper over android.util.Log. Each public method passes a priority to log, which takes a
 * fixed frame from the current stack trace as the caller and uses that frame's file name as the
 * tag. Only DEBUG adds class, method, file and line to the message. error also assembles a text
 * report with the SDK level, device model and stack trace before logging.
 */
package com.normero.android.util;

import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    private static StackTraceElement getCallerElement(int index) {
        return Thread.currentThread().getStackTrace()[index];
    }

    private static String formatMessage(StackTraceElement caller, String message) {
        return String.format(
                "%s.%s() %s:%d : %s",
                caller.getClassName(),
                caller.getMethodName(),
                caller.getFileName(),
                caller.getLineNumber(),
                message);
    }

    private static void log(int priority, String message, Throwable throwable) {
        // Index 5 is counted from the top of the trace. info, error and verbose each call log
        // directly, so they share one depth; adding a wrapper layer would shift which frame is
        // picked.
        StackTraceElement caller = getCallerElement(5);

        String tag = caller.getFileName();

        // Priorities not listed here, such as ASSERT, log nothing.
        switch (priority) {
            case Log.ERROR:
                Log.e(tag, message, throwable);
                break;
            case Log.WARN:
                Log.w(tag, message, throwable);
                break;
            case Log.DEBUG:
                Log.d(tag, formatMessage(caller, message), throwable);
                break;
            case Log.INFO:
                Log.i(tag, message, throwable);
                break;
            case Log.VERBOSE:
                Log.v(tag, message, throwable);
                break;
        }
    }

    public static void info(String message) {
        log(Log.INFO, message, null);
    }

    public static void error(String message, Throwable throwable) {
        buildErrorReport(message, throwable);
        log(Log.ERROR, message, throwable);
    }

    public static void verbose(String message) {
        log(Log.VERBOSE, message, null);
    }

    private static void buildErrorReport(String message, Throwable throwable) {
        StringWriter errors = new StringWriter();
        // error needs a non-null throwable, because its stack trace is printed here.
        throwable.printStackTrace(new PrintWriter(errors));
        StringBuilder builder = new StringBuilder();
        builder.append("Version code is ").
                append(Build.VERSION.SDK_INT + "\n").
                append("Model is ").append(Build.MODEL + "\n").
                append(errors.toString());
    }

}
