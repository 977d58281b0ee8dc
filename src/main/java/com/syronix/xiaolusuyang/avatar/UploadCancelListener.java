/*
 * Cancels the in-flight request when the picture-upload progress dialog is cancelled, reading that
 * request from AvatarUploader's pendingRequest.
 */
package com.syronix.xiaolusuyang.avatar;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class UploadCancelListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    UploadCancelListener() {
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 29962, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the latest stored request is cancelled; when pendingRequest is null, the cancel
        // does nothing.
        if (AvatarUploader.getPendingRequest() != null) {
            Request request = AvatarUploader.getPendingRequest();
            Intrinsics.checkNotNull(request);
            request.cancel();
        }
    }
}
