/*
 * Holds a list dialog's cancel setting; a new instance is cancelable.
 */
package com.baidu.homework.common.ui.dialog.core;

/** Options of a list dialog. */
public class ListOptions {
    private boolean cancelable = true;

    public ListOptions setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
