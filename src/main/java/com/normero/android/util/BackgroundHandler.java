/*
 * Gives callers a Handler whose work runs on its own background thread.
 */
package com.normero.android.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandler {

    private static Counter<Integer> sequence = new AtomicCounter();

    public static Handler createHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        // The thread must start before getLooper, which blocks until the looper is ready; each
        // call leaves a new thread running until its looper quits.
        thread.start();
        return new Handler(thread.getLooper());
    }

}
