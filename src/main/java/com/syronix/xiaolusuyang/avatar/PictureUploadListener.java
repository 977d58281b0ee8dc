/*
 * Handles a successful picture upload. It closes the shared progress dialog and hands the uploaded
 * picture's pid to the callback, which for UploadCallback starts the avatar update.
 */
package com.syronix.xiaolusuyang.avatar;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Picture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PictureUploadListener extends NetRequest.ResponseListener<Picture> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ResultCallback<String> callback;

    PictureUploadListener(ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public void onResponse(Picture picture) {
        if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 29964, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // onResponse only forwards to the typed handler, and each of the two has its own
        // PatchProxy hook.
        handlePictureResponse(picture);
    }

    public void handlePictureResponse(Picture picture) {
        if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 29963, new Class[]{Picture.class}, Void.TYPE).isSupported) {
            return;
        }
        AvatarUploader.getDialog().dismiss();
        // A null response is passed on as a null pid, which the callback treats the same way as an
        // upload failure.
        this.callback.callback(picture != null ? picture.pid : null);
    }
}
