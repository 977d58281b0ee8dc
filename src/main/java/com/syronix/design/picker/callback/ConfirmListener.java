/*
 * Callback with no arguments, run when a choice is confirmed.
 */
package com.syronix.design.picker.callback;

public interface ConfirmListener {
    void onConfirm();
}
