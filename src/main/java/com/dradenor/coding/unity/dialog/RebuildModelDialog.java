/*
 * Live-room dialog whose skin change restyles the confirm button with the rebuild background
 * drawable and white text.
 */
package com.dradenor.coding.unity.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.coding.unity.R;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;

public class RebuildModelDialog extends LiveRoomDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tvConfirm.setBackgroundResource(R.drawable.sel_coding_unity_dialog_re_build_bg);
        // -1 as an ARGB int is opaque white.
        this.tvConfirm.setTextColor(-1);
    }
}
