package com.dradenor.yike.mvp.plugin.plugin.dialog;

/**
 * Button events of a permission tip dialog: onShow before it is offered, then either the confirm
 * or the close button.
 */
public interface ClickCallBack {
    void onShow();

    void onClickConfirm();

    void onClickClose();
}
