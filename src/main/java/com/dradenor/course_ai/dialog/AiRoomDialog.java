/*
 * Restyles the room dialog: changeSkin swaps the parent's skin for this room's confirm-button
 * background, white confirm text and a dark grey cancel label.
 */
package com.dradenor.course_ai.dialog;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;

public class AiRoomDialog extends LiveRoomDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // tvConfirm and tvCancel are inherited from LiveRoomDialog and must already be set when
        // this runs.
        tvConfirm.setBackgroundResource(R.drawable.ai_dialog_confirm_btn_bg);
        tvConfirm.setTextColor(Color.WHITE);
        tvCancel.setTextColor(Color.parseColor("#33373d"));
    }
}
