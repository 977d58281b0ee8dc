/*
 * Drives the avatar change flow from one static instance. showAvatarDialog records the activity
 * (weakly) and the current LiveUserInfo, then opens a photo chooser. onActivityResult sends a
 * picked photo to cropping and writes the cropped bytes to a cache file. uploadImage posts that
 * file, and UploadCallback passes the returned pid through uploadAvatar to startAvatarUpload,
 * which sends the avatar update. All stages share one static CommonDialog and store their request
 * in pendingRequest so a cancel can stop it. showAvatarDialog must run first, or later stages find
 * no activity or user info.
 */
package com.syronix.xiaolusuyang.avatar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.net.model.v1.UserAvatarUpdate;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.photo.core.PhotoFileHelper;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.simplecrop.SimpleImageCropActivity;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.router.service.photo.PhotoChooserService;
import com.melviro.FalconPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.airclass.R;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.usercenter.UserCenterBridge;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.lang.ref.WeakReference;

public final class AvatarUploader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only instance, since the constructor is private; the listener classes reach the shared
     * state through the static getters.
     */
    public static final AvatarUploader INSTANCE = new AvatarUploader();

    private AvatarUploader() {
    }

    private static LiveUserInfo userInfo;
    /**
     * Weak so this static does not keep an activity alive; each read goes through get(), which may
     * return null once the activity is collected.
     */
    private static WeakReference<Activity> activityRef;
    /**
     * One dialog shared by the picture upload and the avatar update; the listener classes dismiss
     * it through getDialog.
     */
    private static final CommonDialog dialog = new CommonDialog();
    /**
     * Holds only the most recent request: each upload or update overwrites it, and both cancel
     * paths cancel whatever it holds at that moment.
     */
    private static Request<?> pendingRequest;

    // Lets the upload callback reach the private avatar update.
    public static final void uploadAvatar(AvatarUploader uploader, Activity activity, LiveUserInfo liveUserInfo, String pid) {
        if (PatchProxy.proxy(new Object[]{uploader, activity, liveUserInfo, pid}, null, changeQuickRedirect, true, 29961, new Class[]{AvatarUploader.class, Activity.class, LiveUserInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        uploader.startAvatarUpload(activity, liveUserInfo, pid);
    }

    public static final LiveUserInfo getUserInfo() {
        return userInfo;
    }

    public static final WeakReference getActivityRef() {
        return activityRef;
    }

    public static final CommonDialog getDialog() {
        return dialog;
    }

    public static final Request getPendingRequest() {
        return pendingRequest;
    }

    public final void showAvatarDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 29953, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        activityRef = new WeakReference<>(activity);
        LiveUserInfo liveUserInfo = ((UserCenterBridge) ServiceProvider.getService(UserCenterBridge.class)).getLiveUserInfo();
        userInfo = liveUserInfo;
        // The chooser gets the delete label only when user info exists and its avatar is
        // non-empty; otherwise it gets an empty string.
        String deleteOption = (liveUserInfo != null && !TextUtils.isEmpty(liveUserInfo != null ? liveUserInfo.avatar : null)) ? "删除头像" : "";
        // The lambda captures the activity passed here, not activityRef, and hands whatever
        // Integer the chooser returns to onAvatarDialogResult.
        ServiceProvider.getService(PhotoChooserService.class).show(activity, "头像更换", deleteOption, num -> onAvatarDialogResult(activity, num));
    }

    private static final void onAvatarDialogResult(Activity activity, Integer result) {
        if (PatchProxy.proxy(new Object[]{activity, result}, null, changeQuickRedirect, true, 29959, new Class[]{Activity.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Log.d("xproid", "头像回调:data=" + result);
        // Runs for every chooser result, whatever result holds, and starts an update with an empty
        // pid.
        INSTANCE.startAvatarUpload(activity, userInfo, "");
    }

    private final void startAvatarUpload(Activity activity, LiveUserInfo liveUserInfo, String pid) {
        // Returns before showing any dialog when liveUserInfo is null, which is the case if
        // showAvatarDialog found no user info.
        if (PatchProxy.proxy(new Object[]{activity, liveUserInfo, pid}, this, changeQuickRedirect, false, 29954, new Class[]{Activity.class, LiveUserInfo.class, String.class}, Void.TYPE).isSupported || liveUserInfo == null) {
            return;
        }
        // A cancelable progress dialog; cancelling it runs onUploadDialogCancel, which cancels
        // pendingRequest.
        dialog.show(activity, null, "头像修改中.....", true, false, dialogInterface -> onUploadDialogCancel(dialogInterface));
        UserAvatarUpdate.Input buildInput = UserAvatarUpdate.Input.buildInput(pid);
        Intrinsics.checkNotNullExpressionValue(buildInput, "buildInput(pid)");
        // The listeners are given the pid, activity and info they need to apply the result, and
        // the request is stored so a dialog cancel can reach it.
        pendingRequest = NetRequest.request(activity, (InputBase) buildInput, new AvatarUpdateListener(pid, activity, liveUserInfo), new AvatarUpdateErrorListener(activity));
    }

    private static final void onUploadDialogCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, null, changeQuickRedirect, true, 29960, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        Request request = pendingRequest;
        if (request != null && request != null) {
            request.cancel();
        }
    }

    // 1000: a photo was picked and goes to cropping; 1002: the cropped image comes back.
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 29955, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // data must be non-null even for request codes this method ignores, because this check
        // throws before any code is tested.
        Intrinsics.checkNotNullParameter(data, "data");
        // Trace of the branches: 1000 with RESULT_OK (-1) starts cropping, 1000 with result code
        // 100 shows an error dialog, and 1002 with RESULT_OK uploads the crop. Every other pair
        // returns with no effect.
        if (requestCode != 1000) {
            if (requestCode != 1002 || resultCode != -1) {
                return;
            }
            byte[] byteArrayExtra = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
            // A result without image bytes ends here with no dialog and no upload.
            if (byteArrayExtra != null) {
                // The bytes are written to the cache file for the HEADER scene, and that same path
                // is then uploaded.
                String absolutePath = PhotoFileHelper.getCacheFile(PhotoUtils.PhotoScene.HEADER).getAbsolutePath();
                FileUtil2.writeBytes(absolutePath, byteArrayExtra);
                uploadImageFile(new File(absolutePath));
            }
        } else if (resultCode != -1) {
            if (resultCode != 100) {
                return;
            }
            CommonDialog.show("读取图片失败，请更换其他图片");
        } else {
            String filePath = data.getStringExtra("RESULT_DATA_FILE_PATH");
            if (!TextUtils.isEmpty(filePath)) {
                // Clears the guide flag when it is set, before cropping starts.
                boolean showGuide = SharedPrefHelper.getBoolean(PhotoPreference.KEY_PHOTO_FINISH_SHOW_GUIDE);
                if (showGuide) {
                    SharedPrefHelper.putBoolean(PhotoPreference.KEY_PHOTO_FINISH_SHOW_GUIDE, false);
                }
                int photoWidth = SharedPrefHelper.getInt(CommonPreference.PHOTO_WIDTH);
                WeakReference<Activity> weakReference = activityRef;
                // With no stored activity, createCropIntent receives a null context.
                Intent createCropIntent = SimpleImageCropActivity.createCropIntent(weakReference != null ? weakReference.get() : null, filePath, photoWidth);
                WeakReference<Activity> weakReference2 = activityRef;
                if (weakReference2 != null) {
                    Activity activity = weakReference2.get();
                    if (activity != null) {
                        // The crop result returns as requestCode 1002, handled in the branch
                        // above; if the activity has been collected, no crop starts and the flow
                        // ends silently.
                        activity.startActivityForResult(createCropIntent, 1002);
                    }
                }
                WeakReference<Activity> weakReference3 = activityRef;
                if (weakReference3 != null) {
                    Activity activity = weakReference3.get();
                    if (activity != null) {
                        // Passing 0, 0 switches off the transition animation for the crop screen.
                        activity.overridePendingTransition(0, 0);
                    }
                }
            } else {
                CommonDialog.show("读取图片失败了");
            }
        }
    }

    private final void uploadImageFile(File file) {
        // A null file returns before any dialog or request.
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 29956, new Class[]{File.class}, Void.TYPE).isSupported || file == null) {
            return;
        }
        // A new UploadCallback is made for each upload; it gets the pid from
        // PictureUploadListener, or null from PictureUploadErrorListener.
        uploadImage(file, new UploadCallback());
    }

    private final void uploadImage(File file, ResultCallback<String> resultCallback) {
        if (PatchProxy.proxy(new Object[]{file, resultCallback}, this, changeQuickRedirect, false, 29957, new Class[]{File.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        WeakReference<Activity> weakReference = activityRef;
        Activity activity = null;
        Activity activity2 = weakReference != null ? weakReference.get() : null;
        WeakReference<Activity> weakReference2 = activityRef;
        // The waiting text is read from the activity's resources, so a collected activity leaves
        // both context and message null. UploadCancelListener cancels pendingRequest, just as the
        // lambda in startAvatarUpload does.
        dialog.show(activity2, null, (weakReference2 == null || (activity = weakReference2.get()) == null) ? null : activity.getString(R.string.user_image_upload_waiting), true, false, new UploadCancelListener());
        Picture.Input buildInput = Picture.Input.buildInput();
        Intrinsics.checkNotNullExpressionValue(buildInput, "buildInput()");
        WeakReference<Activity> weakReference3 = activityRef;
        // Sends the file as the "image" part of the Picture request and stores the request in
        // pendingRequest so UploadCancelListener can stop it.
        pendingRequest = NetRequest.request((Activity) (weakReference3 != null ? weakReference3.get() : null), (InputBase) buildInput, "image", file, new PictureUploadListener(resultCallback), new PictureUploadErrorListener(resultCallback));
    }

    public final void hideFloatingEntry() {
        FalconPlugin plugin;
        // Does nothing when no FalconPlugin is registered for the login session's Flutter engine;
        // otherwise it sends a user-info status of true.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29958, new Class[0], Void.TYPE).isSupported || (plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine())) == null) {
            return;
        }
        plugin.sendUserInfoStatus(true);
    }
}
