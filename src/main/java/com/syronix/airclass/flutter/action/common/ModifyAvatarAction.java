/*
 * Changes the user's avatar from a Base64 image sent by Flutter. The string in param.imageString
 * is decoded in a BackgroundTaskRunner task and uploaded with PictureUploadHelper, and the
 * resulting pid is handed to PhotoCameraService.takePhoto. Each stage carries activity and
 * returnCallback forward by closure, so every failing stage replies once with {success:false,
 * errorInfo} and the final success replies {success:true}. After success, fetchUserInfo reloads
 * the profile and tells the Flutter plugin. An exception caught by any of the catch blocks is only
 * printed and sends no reply.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.photo.PictureUploadHelper;
import com.baidu.homework.livecommon.userinfo.UserInfoRequester;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.router.service.PhotoCameraService;
import com.melviro.FalconPlugin;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

public class ModifyAvatarAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Activity activity, JSONObject param, JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 18050,
                new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An empty param object ends the call with no reply at all, unlike a null activity or
            // missing image below, which get an empty JSON object.
            if (param.length() == 0) {
                return;
            }

            // A missing key defaults to the empty string, so it falls into the same empty-object
            // reply as a null activity.
            String imagString = param.optString("imageString", "");
            if (activity == null || TextUtils.isEmpty(imagString)) {
                if (returnCallback != null) {
                    returnCallback.onResponse(new JSONObject());
                }
                return;
            }
            // Returns at once; the reply arrives later from the upload chain.
            saveBase64Image(activity, imagString, returnCallback);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void saveBase64Image(Activity activity, String base64Image, JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, base64Image, returnCallback}, this, changeQuickRedirect, false, 18051,
                new Class[]{Activity.class, String.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The task's type parameter ties work's byte[] result to post's argument, so a null from
        // work is what tells post that decoding failed.
        BackgroundTaskRunner.executeTask(new BackgroundTaskRunner.BackgroundTask<byte[]>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public byte[] work() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18056,
                        new Class[0], byte[].class);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
                try {
                    // Malformed Base64 makes decode throw IllegalArgumentException, which is
                    // caught here so that the method returns null.
                    byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
                    // An imageString of only spaces passes the isEmpty check but decodes to zero
                    // bytes, so it is turned into null here and post reports the Base64 error.
                    if (bytes != null && bytes.length > 0) {
                        return bytes;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void post(byte[] stream) {
                if (PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 18057, new Class[]{byte[].class}, Void.TYPE).isSupported) {
                    return;
                }
                if (stream != null) {
                    new PictureUploadHelper().uploadPicture(activity, stream, new ResultCallback<Picture>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void callback(Picture data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18060, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                // A Picture without a pid counts as a failed upload, because the
                                // pid is the only thing passed on to takePhoto.
                                if (data != null && !StringUtils.isEmpty(data.pid)) {
                                    saveToAlbum(activity, data.pid, returnCallback);
                                } else {
                                    if (returnCallback != null) {
                                        JSONObject res = new JSONObject();
                                        res.put("success", false);
                                        res.put("errorInfo", "图片上传异常！");
                                        returnCallback.onResponse(res);
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    try {
                        if (returnCallback != null) {
                            JSONObject res = new JSONObject();
                            res.put("success", false);
                            res.put("errorInfo", "Base64转图片异常！");
                            returnCallback.onResponse(res);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 将已上传图片的 pid 交给 PhotoCameraService 处理
     */
    private void saveToAlbum(Activity activity, String imagePid, JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, imagePid, returnCallback}, this, changeQuickRedirect, false, 18052,
                new Class[]{Activity.class, String.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // takePhoto gets the uploaded pid rather than the bytes, and its callback decides the
        // final reply.
        ServiceProvider.getService(PhotoCameraService.class).takePhoto(activity, imagePid, new PhotoCameraService.AvatarUploadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18062, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The success reply goes out before the profile refresh starts, so the
                    // caller's answer does not depend on that request.
                    if (returnCallback != null) {
                        JSONObject res = new JSONObject();
                        res.put("success", true);
                        returnCallback.onResponse(res);
                    }
                    // 刷新用户信息
                    fetchUserInfo(activity);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 18063,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (returnCallback != null) {
                        JSONObject res = new JSONObject();
                        res.put("success", false);
                        res.put("errorInfo", errorInfo);
                        returnCallback.onResponse(res);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads the profile after a successful change. Only a non-null response is stored and
     * request errors are dropped, so on failure the old profile stays in UserCenterBridge.
     */
    private void fetchUserInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18053,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfoRequester.requestUserInfo(activity, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18064,
                        new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(data);
                if (data != null) {
                    // The new profile goes to UserCenterBridge and its gradeUpdatedAt to
                    // preferences, then the plugin bound to LoginSession's engine gets
                    // sendUserInfoStatus(true). When there is no such plugin, that notice is
                    // skipped.
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(data);
                    SharedPrefHelper.put(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, data.gradeUpdatedAt);
                    FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
                    if (plugin != null)
                        plugin.sendUserInfoStatus(true);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Errors are dropped, since the avatar reply has already been sent.
            @Override
            public void onErrorResponse(NetError2 error) {
            }
        });
    }
}
