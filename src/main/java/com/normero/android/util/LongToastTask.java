/*
 * Runs on the main looper and shows the message in a long-duration toast. Under Toaster.lock it
 * reuses the shared toast if one exists, otherwise it builds one from layout_toast at the bottom
 * of the screen. Reuse means a new message replaces the text of the current toast instead of
 * queuing another.
 */
package com.normero.android.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.normero.android.R;

class LongToastTask implements Runnable {

	final LongToastPoster poster;

	LongToastTask(LongToastPoster poster) {
		this.poster = poster;
	}

	@Override
	public void run() {
		synchronized (Toaster.lock) {
			if (Toaster.toast != null) {
				// Reuses views built by whichever context first created the toast; poster.context
				// is used only on that first creation.
				Toaster.toastText.setText(poster.message);
				// Set every time, since a short toast may have last used the shared instance.
				Toaster.toast.setDuration(Toast.LENGTH_LONG);
			} else {
				Toaster.toastView = LayoutInflater.from(poster.context)
						.inflate(R.layout.layout_toast, null);
				Toaster.toastText = (TextView) Toaster.toastView
						.findViewById(R.id.text);
				Toaster.toast = new Toast(poster.context);
				Toaster.toastText.setText(poster.message);
				Toaster.toast.setDuration(Toast.LENGTH_LONG);
				Toaster.toast.setView(Toaster.toastView);
				Toaster.toast.setGravity(Gravity.BOTTOM, 0, 0);
			}
			Toaster.toast.show();
		}
	}
}
