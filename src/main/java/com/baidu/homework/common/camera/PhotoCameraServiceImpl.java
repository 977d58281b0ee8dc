/*
 * Updates the user's avatar through a network request and reports the outcome to an optional
 * callback. takePhoto sends UserAvatarUpdate input built from avatar via EnterRoomRequester. A
 * response goes to handleAvatarUpdate, which writes the new avatar into the LiveUserInfo held by
 * UserCenterBridge and then calls success. A network error is passed to callback.error.
 */
package com.baidu.homework.common.camera;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserAvatarUpdate;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.baidu.homework.router.service.PhotoCameraService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * init does nothing, so this service needs no setup before takePhoto.
 */
@Route(path = "/service/PhotoCameraService")
public class PhotoCameraServiceImpl implements PhotoCameraService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void takePhoto(Context context, final String avatar, final AvatarUploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, avatar, callback}, this, changeQuickRedirect, false, 5614, new Class[]{Context.class, String.class, AvatarUploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        EnterRoomRequester.request(context, UserAvatarUpdate.Input.buildInput(avatar), new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5616, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // response must be a UserAvatarUpdate or null for this cast to succeed.
                handleAvatarUpdate((UserAvatarUpdate) response);
            }

            public void handleAvatarUpdate(UserAvatarUpdate update) {
                if (PatchProxy.proxy(new Object[]{update}, this, changeQuickRedirect, false, 5615, new Class[]{UserAvatarUpdate.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The event is logged for every response that reaches here, before the null check,
                // so a null response is logged too.
                EventLogger.log("USER_PORTRAIT_UPDATE");

                if (update != null) {
                    LiveUserInfo user = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                    //容错
                    if (user == null) {
                        // With no cached user there is nothing to change, yet success is still
                        // reported to the callback.
                        if (callback != null) {
                            callback.success();
                        }
                        return;
                    }
                    // avatarChecking becomes 1 only for a non-empty avatar. For an empty string
                    // the flag is left as it was, but user.avatar is still set to that empty value
                    // on the next line.
                    if (!TextUtils.isEmpty(avatar)) {
                        user.checkInfo.avatarChecking = 1;
                    }
                    user.avatar = avatar;
                    // The changed object is stored back through UserCenterBridge.setLiveUser
                    // before success is reported.
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(user);
                    if (callback != null) {
                        callback.success();
                    }
                } else {
                    if (callback != null) {
                        // A null response counts as failure and is reported with a fixed message.
                        callback.error("头像修改异常");
                    }
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 5617, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When netError is null the callback is never called, so the caller gets neither
                // success nor error.
                if (netError != null) {
                    if (callback != null) {
                        callback.error(netError.toString());
                    }
                }
            }
        });
    }
}
