/*
 * Builds a themed dialog from an inflated layout that has a name text field and up to two buttons.
 * Callers set the button text and listeners on the Builder, then call build(). A button whose text
 * was never set is hidden. The click handlers here do not dismiss the dialog; they pass it to the
 * listeners so the listeners can close it.
 */
package com.baidu.homework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syronix.airclass.R;

public class RealNameDialog extends Dialog {

	public RealNameDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private String positiveText;
		private RealNameConfirmListener confirmListener;
		private String negativeText;
		private OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}


		/**
		 * Passing null text hides the confirm button in build(). Text with a null listener leaves
		 * the button visible, but this code attaches no click handler to it.
		 */
		public Builder setPositiveButton(String positiveText,
				RealNameConfirmListener confirmListener) {
			this.positiveText = positiveText;
			this.confirmListener = confirmListener;
			return this;
		}


		public Builder setNegativeButton(String negativeText,
				OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}


		/**
		 * The builder fields are read only during this call, so setters called afterwards do not
		 * change a dialog that is already built.
		 */
		public RealNameDialog build() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final RealNameDialog dialog = new RealNameDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.live_home_dialog_realname, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the confirm button
			if (positiveText != null) {
				((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveText);
				if (confirmListener != null) {
					((TextView) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The field is read and trimmed at click time, so the input "  abc "
							// arrives as "abc". An all-blank entry arrives as an empty string, not
							// as null.
							confirmListener.onConfirm(dialog,
									DialogInterface.BUTTON_POSITIVE, ((EditText) layout.findViewById(R.id.edt_realname)).getText().toString().trim());
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeText);
				if (negativeListener != null) {
					((TextView) layout.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reports BUTTON_NEGATIVE together with the dialog itself, which
							// matches the DialogInterface.OnClickListener contract.
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}

	}
}
