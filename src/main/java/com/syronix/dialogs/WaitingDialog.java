/*
 * Builds its view in code: a vertical, centred layout on a rounded dark background, with a
 * platform spinner above one message line. Every static show variant goes through show(Context,
 * CharSequence, boolean). That method builds the dialog, sets the cancel rules and shows it unless
 * the context is an Activity that is finishing.
 */
package com.syronix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal dialog with a spinner and a message, shown while a request runs. */
public class WaitingDialog extends Dialog {
    private final TextView messageView;

    public WaitingDialog(Context context, CharSequence message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels. At a density of 2.0 this gives 32 px of padding and, halved
        // below, a 16 px corner radius.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // Clears the window's own background so that only the rounded layout shows.
            getWindow().setBackgroundDrawable(null);
        }
        // Must come after messageView is assigned, because setMessage reads it.
        setMessage(message);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // A null or empty message hides the text line so the spinner stands alone. GONE means the
        // hidden line takes no space.
        messageView.setVisibility(message == null || message.length() == 0 ? TextView.GONE : TextView.VISIBLE);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    /** Shows a waiting dialog over the activity; the back key closes it when cancelable. */
    public static WaitingDialog show(Context context, CharSequence message, boolean cancelable) {
        WaitingDialog dialog = new WaitingDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // Over a finishing Activity the dialog is not shown but is still returned, so callers
        // can't assume that it is visible.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static WaitingDialog show(Context context, CharSequence message) {
        return show(context, message, true);
    }

    /**
     * Shows the dialog as well, cancelable, exactly like show(context, message).
     */
    public static WaitingDialog create(Context context, CharSequence message) {
        return show(context, message, true);
    }

    public static WaitingDialog showDialog(Context context, CharSequence message, boolean cancelable) {
        return show(context, message, cancelable);
    }

    public static WaitingDialog showWaitingDialog(Context context, CharSequence message, boolean cancelable) {
        return show(context, message, cancelable);
    }
}
