/*
 * Handles a failed avatar-update request sent by AvatarUploader.startAvatarUpload: it closes the
 * shared progress dialog and shows the error code's message in a dialog.
 */
package com.syronix.xiaolusuyang.avatar;

import android.app.Activity;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarUpdateErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held directly rather than through AvatarUploader's weak reference, so the error dialog goes
     * to the activity that started the request.
     */
    final Activity activity;

    AvatarUpdateErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public void onErrorResponse(NetError2 netError2) {
        if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 29968, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(netError2, "e");
        // The progress dialog is the single static one AvatarUploader reuses for every stage, and
        // it is closed before the error dialog opens.
        AvatarUploader.getDialog().dismiss();
        CommonDialog.show(this.activity, (CharSequence) netError2.getErrorCode().getMessage(), false);
    }
}
