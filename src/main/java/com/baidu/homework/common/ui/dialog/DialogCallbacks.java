package com.baidu.homework.common.ui.dialog;

/** The callbacks of the app's dialogs, under the names the design dialogs use. */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /** Clicks on the two buttons of a dialog: left is the negative one, right the positive. */
    public static abstract class ButtonClickListener extends CommonDialog.ButtonClickListener {
    }
}
