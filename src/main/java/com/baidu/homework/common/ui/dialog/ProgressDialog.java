package com.baidu.homework.common.ui.dialog;

import android.content.Context;

/** The system's progress dialog, with its style set under the name the screens use. */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    /** 0 spins without an end, 1 shows a bar. */
    public void setStyle(int style) {
        setProgressStyle(style);
    }
}
