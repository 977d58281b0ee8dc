package com.baidu.homework.common.ui.dialog.core;

import android.app.Dialog;
import android.content.Context;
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
}
