package com.baidu.homework.common.ui.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button of the app's alert dialog; callers restyle it by its id. */
public class CustomDialogButton extends Button {
    public CustomDialogButton(Context context) {
        super(context);
    }

    public CustomDialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDialogButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
