/*
 * Entry point for toasts. showLong and showShort each start a new thread whose poster posts a task
 * to the main-looper handler. Both task types share the static toast, view and text fields under
 * lock, so one Toast object is reused for all messages.
 */
package com.normero.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Toaster {

	/**
	 * Bound to the main looper, so toast work runs on the UI thread whatever thread calls show.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());

	static Toast toast = null;
	static View toastView;
	static TextView toastText;
	/**
	 * Guards creation and reuse of the shared toast fields across both task types.
	 */
	static Object lock = new Object();

	public static void showLong(Context context, String message) {
		new Thread(new LongToastPoster(message, context)).start();
	}

	public static void showShort(Context context, String message) {
		new Thread(new ShortToastPoster(message, context)).start();
	}
}
