package com.dradenor.yike.senior.reward.widgets;

import android.app.Activity;
import android.app.AlertDialog;

import com.dradenor.yike.senior.reward.common.BaseDialogOption;

/**
 * A course reward (stars earned, a medal) over the course page. Its listener hears when it shows
 * and when it goes, and of a tap on its apply button where it has one.
 */
public class RewardDialog {

    public interface DialogOperationListener {
        void onShow();

        void onHide();

        default void onApplyClick() {
        }
    }

    private final AlertDialog dialog;

    public RewardDialog(Activity activity, final BaseDialogOption option) {
        final DialogOperationListener listener = option.getOperationListener();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(option.message)
                .setPositiveButton("确定", null);
        if (option.showApply) {
            builder.setNeutralButton("领取", (d, which) -> {
                if (listener != null) {
                    listener.onApplyClick();
                }
            });
        }
        dialog = builder.create();
        if (listener != null) {
            dialog.setOnShowListener(d -> listener.onShow());
            dialog.setOnDismissListener(d -> listener.onHide());
        }
    }

    public void show() {
        dialog.show();
    }
}
