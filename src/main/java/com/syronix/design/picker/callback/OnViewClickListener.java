/*
 * Callback that receives the view that was clicked.
 */
package com.syronix.design.picker.callback;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View v);
}
