/*
 * Builds a confirmation dialog from a layout with a title, an optional message and up to two
 * buttons. Builder setters store texts and listeners, and all except setCancelable return the
 * builder for chaining. create inflates the layout, hides the parts that have no data, and wires
 * clicks to PositiveClickListener and NegativeClickListener. Those listeners read the builder's
 * dialog and listener fields back, so they act on the dialog most recently created by that
 * builder.
 */
package com.daldeto.paperlessmeeting.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.normero.android.util.StringUtils;

/**
 * 确认框
 * 
 */

public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		/**
		 * context, the two listeners, dialog and cancelable are package-private so the click
		 * listener classes in this package can read them.
		 */
		Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		OnClickListener positiveListener, negativeListener;
		ConfirmDialog dialog;
		private Button positiveButton;
		boolean cancelable = false;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public ConfirmDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			dialog = new ConfirmDialog(context,
					R.style.ActionSheetDialogStyle);
			View layout = inflater.inflate(R.layout.dialog_confirm, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.txtTitle)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			// The message view is set to GONE rather than left blank, so an empty message takes no
			// space in the layout.
			if (StringUtils.isEmpty(message)) {
				((TextView) layout.findViewById(R.id.message))
						.setVisibility(View.GONE);
			}
			// The positive button is shown whenever positiveText is non-null. If a text is given
			// without a listener, the button appears but no click handler is attached.
			if (positiveText != null) {
				positiveButton = ((Button) layout.findViewById(R.id.positive));
				((Button) layout.findViewById(R.id.positive))
						.setText(positiveText);

				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positive))
							.setOnClickListener(new PositiveClickListener(this));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positive).setVisibility(View.GONE);
			}

			// Visibility of the negative button and its divider line depends on the listener, not
			// the text. A negative text given with a null listener hides both.
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negative))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negative))
							.setOnClickListener(new NegativeClickListener(this));
				}
			} else {
				layout.findViewById(R.id.line).setVisibility(View.GONE);
				layout.findViewById(R.id.negative).setVisibility(View.GONE);
			}

			// The horizontal divider above the buttons is removed only when neither button has a
			// listener.
			if (positiveListener == null && negativeListener == null) {
				layout.findViewById(R.id.horizontal_line).setVisibility(
						View.GONE);
			}

			// Both outside-touch and back-key cancelling follow the cancelable flag, which
			// defaults to false. It must be set before create is called.
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Returns void, so this call cannot be chained with the other setters.
		 */
		public void setCancelable(boolean value) {
			cancelable = value;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}
	}

}
