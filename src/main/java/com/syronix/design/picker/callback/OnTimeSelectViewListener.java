/*
 * Callback that gets the selected Date and its related view.
 */
package com.syronix.design.picker.callback;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectViewListener {
    void onTimeSelectedView(Date date, View tvCheckedId);
}
