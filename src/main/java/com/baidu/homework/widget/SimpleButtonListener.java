package com.baidu.homework.widget;

import com.baidu.homework.common.ui.dialog.CommonDialog;

/** A dialog's button listener that needs only the buttons it overrides. */
public abstract class SimpleButtonListener extends CommonDialog.ButtonClickListener {
}
