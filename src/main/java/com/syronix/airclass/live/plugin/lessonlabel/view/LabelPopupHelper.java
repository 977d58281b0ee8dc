package com.syronix.airclass.live.plugin.lessonlabel.view;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/** Readies the custom-title menu: the keyboard comes up with it and the screen shifts above it. */
public class LabelPopupHelper {
    private final Activity activity;
    private final PopupWindow popup;

    public LabelPopupHelper(Activity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    public void show() {
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
