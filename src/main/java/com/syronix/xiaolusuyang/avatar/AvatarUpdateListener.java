/*
 * Handles a successful avatar-update response. It logs an event and closes the shared progress
 * dialog, then writes the new avatar into the user info and stores that info back through
 * UserCenterBridge. Last, it asks AvatarUploader to send a user-info status to the FalconPlugin.
 */
package com.syronix.xiaolusuyang.avatar;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserAvatarUpdate;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.usercenter.UserCenterBridge;

public final class AvatarUpdateListener extends NetRequest.ResponseListener<UserAvatarUpdate> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String pid;
    final Activity activity;
    /**
     * When the request comes through AvatarUploader's own paths, this is the same object it keeps
     * in its static userInfo, so the writes below change that shared object in place.
     */
    final LiveUserInfo info;

    AvatarUpdateListener(String pid, Activity activity, LiveUserInfo liveUserInfo) {
        this.pid = pid;
        this.activity = activity;
        this.info = liveUserInfo;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public void onResponse(UserAvatarUpdate userAvatarUpdate) {
        if (PatchProxy.proxy(new Object[]{userAvatarUpdate}, this, changeQuickRedirect, false, 29967, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // onResponse only forwards to handleUpdateSuccess, and each of the two has its own
        // PatchProxy hook.
        handleUpdateSuccess(userAvatarUpdate);
    }

    public void handleUpdateSuccess(UserAvatarUpdate userAvatarUpdate) {
        if (PatchProxy.proxy(new Object[]{userAvatarUpdate}, this, changeQuickRedirect, false, 29966, new Class[]{UserAvatarUpdate.class}, Void.TYPE).isSupported) {
            return;
        }
        EventLogger.log("USER_PORTRAIT_UPDATE");
        AvatarUploader.getDialog().dismiss();
        // Only a non-empty pid shows the notice dialog and sets checkInfo.avatarChecking to 1, and
        // that only when checkInfo exists. The empty pid sent from the chooser callback skips
        // both.
        if (!TextUtils.isEmpty(this.pid)) {
            CommonDialog.show(this.activity, "已提交，24h内会完成审核", false);
            LiveUserInfo.CheckInfo checkInfo = this.info.checkInfo;
            if (checkInfo != null) {
                checkInfo.avatarChecking = 1;
            }
        }
        // Runs for empty and non-empty pid alike, so the avatar field is replaced by
        // formatAvatar's result before the object is handed to setLiveUser.
        this.info.avatar = StringUtils.formatAvatar(this.pid);
        ((UserCenterBridge) ServiceProvider.getService(UserCenterBridge.class)).setLiveUser(this.info);
        AvatarUploader.INSTANCE.hideFloatingEntry();
    }
}
