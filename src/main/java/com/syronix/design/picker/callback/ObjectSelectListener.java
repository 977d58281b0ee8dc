/*
 * Callback that receives the chosen item as a plain Object.
 */
package com.syronix.design.picker.callback;

public interface ObjectSelectListener {
    void onObjectSelected(Object item);
}
