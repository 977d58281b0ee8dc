/*
 * Builds a themed guide dialog from an inflated layout with up to two buttons. Each button is
 * wired to a standard DialogInterface click listener. Callers set the button text and listeners on
 * the Builder, then call build(); a button whose text is null is hidden. The click handlers here
 * only pass on the dialog and the button constant, so closing the dialog is left to the listeners.
 */
package com.baidu.homework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syronix.airclass.R;

/**
 * 
 * 实名引导弹窗
 *
 */
public class RealNameGuideDialog extends Dialog {

	public RealNameGuideDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private String positiveText;
		private OnClickListener positiveListener;
		private String negativeText;
		private OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}


		/**
		 * The listener is stored as positiveListener. Null text hides the button, while text with
		 * a null listener leaves the button visible with no handler attached here.
		 */
		public Builder setPositiveButton(String positiveText,
				OnClickListener confirmListener) {
			this.positiveText = positiveText;
			this.positiveListener = confirmListener;
			return this;
		}


		public Builder setNegativeButton(String negativeText,
				OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}


		/**
		 * Each call inflates a fresh layout and creates a new dialog, so one Builder can produce
		 * several independent dialogs with the same settings.
		 */
		public RealNameGuideDialog build() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final RealNameGuideDialog dialog = new RealNameGuideDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.live_home_dialog_realname_guide, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the confirm button
			if (positiveText != null) {
				((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveText);
				if (positiveListener != null) {
					((TextView) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes BUTTON_POSITIVE, so a single listener shared by both buttons
							// can tell them apart by the which argument.
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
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
