/*
 * Wraps one platform AlertDialog that the private constructor builds from a Builder's settings.
 * Callers set the title, subtitle, button texts, listeners and cancelability on the Builder, then
 * call create() and then show(). A button exists only when its text was set, and its click reaches
 * the matching listener together with this MDialog and the DialogAction for that button.
 */
package com.syronix.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a subtitle and up to two buttons; each button closes the dialog and tells
 * its listener which button it was.
 */
public class MDialog {

    public interface OnButtonClickListener {
        void onClick(MDialog dialog, DialogAction action);
    }

    private final AlertDialog dialog;

    private MDialog(Builder builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.subTitle)
                .setCancelable(builder.cancelable);
        // A null text leaves the button out, so a listener set without its text is never called.
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, listener(builder.positiveListener, DialogAction.POSITIVE));
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, listener(builder.negativeListener, DialogAction.NEGATIVE));
        }
        dialog = alert.create();
    }

    /**
     * Adapts one listener to the platform click callback, with the action fixed per button when
     * the dialog is built. The listener receives this MDialog, not the platform DialogInterface.
     * With a null listener the click does nothing beyond the platform button's own dismiss.
     */
    private DialogInterface.OnClickListener listener(final OnButtonClickListener listener, final DialogAction action) {
        return (d, which) -> {
            if (listener != null) {
                listener.onClick(this, action);
            }
        };
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String subTitle;
        private String positiveText;
        private String negativeText;
        /**
         * Defaults to true, so the back key cancels the dialog unless the caller turns this off.
         */
        private boolean cancelable = true;
        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveListener(OnButtonClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(OnButtonClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new platform dialog from the current settings, so later changes to
         * the Builder leave dialogs already created unchanged.
         */
        public MDialog create() {
            return new MDialog(this);
        }
    }
}
