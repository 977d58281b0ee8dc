package com.dradenor.yike.mvp.plugin.plugin.dialog;

/**
 * The two buttons of a class-room confirm dialog.
 */
public interface OnDialogBtnClickListener {
    void onConfirmClick();

    void onCancelClick();
}
