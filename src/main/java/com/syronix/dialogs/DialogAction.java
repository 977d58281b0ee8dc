package com.syronix.dialogs;

/** Which button of an MDialog was pressed. */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
