/*
 * Handles a failed picture upload from AvatarUploader.uploadImage. It closes the shared progress
 * dialog and reports a null pid to the callback, which for UploadCallback leads to the
 * upload-failed dialog.
 */
package com.syronix.xiaolusuyang.avatar;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class PictureUploadErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ResultCallback<String> callback;

    PictureUploadErrorListener(ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public void onErrorResponse(NetError2 netError2) {
        if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 29965, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(netError2, "e");
        AvatarUploader.getDialog().dismiss();
        // Null takes the same path in UploadCallback as an empty pid, so no avatar update request
        // is sent.
        this.callback.callback(null);
    }
}
