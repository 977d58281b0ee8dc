/*
 * Extends the builder hook so that, after any ViewModifier has run, it shows an icon with a click
 * listener at the title's right.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.view.View;
import android.widget.ImageView;

import com.syronix.airclass.R;

/** Puts a close button with the given image at the right of an alert dialog's title. */
public class DialogBuilder extends AlertDialogBuilder {
    /**
     * 0 means no close button was asked for, and onBind then does only the base work.
     */
    private int closeIconRes;
    private View.OnClickListener closeListener;

    public DialogBuilder setCloseButton(int iconRes, View.OnClickListener listener) {
        this.closeIconRes = iconRes;
        this.closeListener = listener;
        return this;
    }

    @Override
    public void onBind(AlertController controller, View view) {
        // The base onBind runs first, so a ViewModifier cannot undo the close button set below.
        super.onBind(controller, view);
        if (closeIconRes == 0) {
            return;
        }
        ImageView close = view.findViewById(R.id.iknow_alert_dialog_title_right_icon);
        close.setImageResource(closeIconRes);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(closeListener);
        // The title row is forced visible, so the icon shows even when the title is empty and bind
        // hid the row.
        view.findViewById(R.id.iknow_alert_dialog_title_template).setVisibility(View.VISIBLE);
    }
}
