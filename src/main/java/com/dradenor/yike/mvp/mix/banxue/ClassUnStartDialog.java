/*
 * Shows the not-started notice through MvpExitDialogHelper, built the same way as the end notice
 * and differing only in its message text. It has one confirm button, cannot be cancelled by
 * outside taps, has no close button and ignores Back. The component service shows it while the
 * countdown is running and dismisses it when the countdown ends.
 */
package com.dradenor.yike.mvp.mix.banxue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public class ClassUnStartDialog extends MvpExitDialogHelper{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Activity activity) {
        super.init(activity);

    }

    public void show(Activity activity, long courseId, long lessonId) {
        // Skipped entirely for a missing or finishing activity, which leaves the helper
        // uninitialised and nothing shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.init(activity);
        String exitContent = "本次学习还未开始~";
        String cancel = "提示";
        String ok = null;
        String confirm = "我知道了";
        super.updateAttrs(exitContent, cancel, ok, confirm);
        setOutsideTouchCancel(false);
        setCloseBtnVisible(false);

        // Guarded because mDialog comes from init; returning true for Back consumes the key so the
        // dialog stays open.
        if (mDialog != null) {
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 禁止点击Back
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        super.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });

        super.show();
    }


}
