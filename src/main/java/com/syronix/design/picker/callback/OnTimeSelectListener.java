/*
 * Callback that receives the selected time as a Date.
 */
package com.syronix.design.picker.callback;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelected(Date date);
}
