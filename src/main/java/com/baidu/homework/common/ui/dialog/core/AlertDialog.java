package com.baidu.homework.common.ui.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** The app's alert dialog: a window without a frame that shows the view of its AlertController. */
public class AlertDialog extends Dialog {
    private final AlertController controller;

    public AlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        controller = new AlertController(this);
    }

    public AlertController getController() {
        return controller;
    }

    /**
     * Builds a framework alert dialog whose buttons report the app's numbering: the negative
     * (left, cancel) button gives which -1 and the positive (confirm) button which -2.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener == null ? null : (dialog, which) -> listener.onClick(dialog, -1));
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener == null ? null : (dialog, which) -> listener.onClick(dialog, -2));
            return this;
        }
    }
}
