/*
 * Takes the pid of an uploaded picture and picks the next step. A non-empty pid with a live
 * activity starts the avatar update through AvatarUploader.uploadAvatar, using the activity and
 * user info stored by showAvatarDialog. A null or empty pid shows an upload-failed dialog.
 */
package com.syronix.xiaolusuyang.avatar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.R;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class UploadCallback implements ResultCallback<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    UploadCallback() {
    }

    @Override // com.baidu.homework.base.ResultCallback
    public void callback(String pid) {
        if (PatchProxy.proxy(new Object[]{pid}, this, changeQuickRedirect, false, 29970, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleUploadedPid(pid);
    }

    public void handleUploadedPid(String pid) {
        if (PatchProxy.proxy(new Object[]{pid}, this, changeQuickRedirect, false, 29969, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty covers both the null sent by the error listeners and an empty string;
        // for example, pid null goes to the failure dialog below.
        if (!TextUtils.isEmpty(pid)) {
            AvatarUploader avatarUploader = AvatarUploader.INSTANCE;
            WeakReference<Activity> activityRef = AvatarUploader.getActivityRef();
            Activity activity = activityRef != null ? activityRef.get() : null;
            // Returns if the activity was collected during the upload, so no update is sent without
            // a screen for its dialog.
            if (activity == null) {
                return;
            }
            // Passes the static user info, so if showAvatarDialog stored null, startAvatarUpload
            // returns with no dialog and no request.
            AvatarUploader.uploadAvatar(avatarUploader, activity, AvatarUploader.getUserInfo(), pid);
            return;
        }
        WeakReference<Activity> activityRef = AvatarUploader.getActivityRef();
        // If the activity has been collected, the failure dialog gets a null context.
        CommonDialog.show((Context) (activityRef != null ? activityRef.get() : null), (int) R.string.user_image_upload_failed, false);
    }
}
