/*
 * Sets up an MvpExitDialogHelper notice with fixed text that can be closed only through its
 * confirm button. Outside taps, the close button and the Back key are all disabled, and neither
 * button callback adds any behaviour. Each call to show re-initialises the helper on the given
 * activity before displaying it.
 */
package com.dradenor.yike.mvp.mix.banxue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public class ClassEndDialog extends MvpExitDialogHelper{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Activity activity) {
        super.init(activity);
    }

    public void show(Activity activity, long courseId, long lessonId) {
        // A null or finishing activity makes show a no-op, so no helper state is initialised.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.init(activity);
        String exitContent = "本次学习已结束~";
        String cancel = "提示";
        String ok = null;
        String confirm = "我知道了";
        super.updateAttrs(exitContent, cancel, ok, confirm);
        setOutsideTouchCancel(false);
        setCloseBtnVisible(false);

        // Back is blocked only when init has produced mDialog; the key listener consumes
        // KEYCODE_BACK and passes every other key through.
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
