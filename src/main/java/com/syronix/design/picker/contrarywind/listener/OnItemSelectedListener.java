/*
 * Callback that receives the index of the selected wheel item.
 */
package com.syronix.design.picker.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
