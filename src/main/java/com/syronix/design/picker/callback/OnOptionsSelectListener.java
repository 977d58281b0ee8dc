/*
 * Callback that gets three option indexes and the related view.
 */
package com.syronix.design.picker.callback;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelected(int options1, int option2, int options3, View v);
}
