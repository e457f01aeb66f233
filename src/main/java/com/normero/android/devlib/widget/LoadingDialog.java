/*
 * Builds a progress dialog entirely in code, as an untitled Dialog holding a horizontal row made
 * of a spinner and a message. The static show method configures the dialog, shows it and returns
 * it, so the caller keeps the reference in order to dismiss it later.
 */
package com.normero.android.devlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	public static LoadingDialog show(Context context, String message,
			boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context);
		// Android requires window features to be requested before setContentView, so the title is
		// removed first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// Converts 16 dp to pixels and truncates the result; at density 1.5 this gives 24 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(indeterminate);
		layout.addView(progressBar);
		TextView text = new TextView(context);
		text.setText(message);
		// Only left padding is set, so the text sits one padding width away from the spinner.
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);
		dialog.setContentView(layout);
		// The cancel listener may be null, as in ProgressRunnable; cancelling then just closes the
		// dialog.
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
