package com.dradenor.yike.senior.reward.common;

import com.dradenor.yike.senior.reward.widgets.RewardDialog;

/** What a reward dialog shows (its message, whether it offers to apply) and who hears of it. */
public class BaseDialogOption {
    public final String message;
    public final boolean showApply;
    RewardDialog.DialogOperationListener operationListener;

    public BaseDialogOption(String message, boolean showApply) {
        this.message = message;
        this.showApply = showApply;
    }

    public void setOperationListener(RewardDialog.DialogOperationListener listener) {
        this.operationListener = listener;
    }

    public RewardDialog.DialogOperationListener getOperationListener() {
        return operationListener;
    }
}
