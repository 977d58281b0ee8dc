/*
 * Handles the page's "liveCameraUpload" request. It reads the camera options from the JSON params
 * into fields, stops the room's video preview, gets camera permission and then asks CameraUploadService
 * to take a photo. Every reply goes back through the stored page callback. When isMath is 1, the
 * router permission service is used and capture starts one second after the grant. Otherwise
 * checkPermission shows an explanation dialog, then checks CAMERA and offers a settings dialog on
 * denial. The finished photo arrives in onActivityResult under REQUEST_CODE, where
 * CameraUploadService.submitPhoto uploads the file path into the page's JSON. Cancels and failures send
 * {"status": -1}. onAction must run first, because every later callback reads the fields it sets.
 */
package com.dradenor.yike.mvp.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.livecommon.photo.PictureUploadHelper;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.livecommon.util.AppConfig;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.router.service.LiveMVPActionService;
import com.baidu.homework.router.service.LivePermissionUtilService;
import com.baidu.homework.router.service.live.CameraUploadService;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.yanzhenjie.permission.Action;
import com.syronix.common.logger.Logger;
import com.syronix.services.api.device.DeviceBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 拍题
 */
@FeAction(name = "liveCameraUpload")
public class LiveCameraUploadAction extends WebAction {
    /**
     * Robust hot-patch hook. When a patch sets it and PatchProxy.proxy reports the call as
     * supported, each method in this class returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Result of checkPermission. onSuccess leads to getPhoto and onFail leads to callBackFail.
     * onFail is reached when the activity is no longer valid or the camera is denied.
     */
    public interface PermissionCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Sent as the "from" value of both failure events that onActivityResult logs.
     */
    public static final String FROM_HOMEWORK = "from_homework";
    /**
     * Fixed once for the class, so every instance tags its camera launch with the same code;
     * onActivityResult ignores results that carry any other code.
     */
    private static final int REQUEST_CODE = generateRequestCode();
    // log标签
    private final Logger log = new Logger("LiveCameraUploadAction", true);

    private PictureUploadHelper.PhotoSourceType photoId;
    // 是否数学
    private int isMath;
    /**
     * Comes from the "type" param and stays 0 when the key is missing; getPhoto passes it on to
     * takePhoto unchanged.
     */
    private int type;
    // 权限设置页地址
    private String permissionUrl;
    // H5页面回调
    private HybridWebView.AdInfo returnCallback;
    private Request request;

    /**
     * Set on each onAction call. getPhoto, and processPhoto in onActivityResult, both use this
     * stored activity rather than the one passed to onActivityResult.
     */
    private Activity activity;

    private PictureUploadHelper photoUtils = new PictureUploadHelper();
    private CommonDialog dialogUtil = new CommonDialog(); // 相机权限提示框
    // 是否横屏
    private int isLandscape;
    // 相机权限提示语
    private String permissionMessage;
    // 是否使用系统相机
    private int isUseSystemCamera = 0;
    // 是否不显示相册
    private int isNotShowAlbum;
    // 不进行裁剪
    private boolean noNeedCut = false;
    /**
     * Read from the "photoId" param, 0 when absent. It is passed to both takePhoto and
     * processPhoto, so capture and post-processing see the same value.
     */
    private int opt_photoid = 0;
    /**
     * Forwarded only to takePhoto; it is empty when the page omits "interactId".
     */
    private String interactId = "";

    public LiveCameraUploadAction() {
        // The page's web view keeps the action after onAction, so the camera's result comes back here.
        this.isNeedOnActiviyResult = true;
    }

    /**
     * Entry point for the page request. It records the request options, then starts one of the two
     * permission paths. The photo is not returned here but later, from onActivityResult or a
     * failure callback.
     */
    @Override
    public void onAction(Activity context, JSONObject params, final HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 43293, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        activity = context;

        if (null != params) {
            log.d("onAction", "start Camera from fe params:" + params.toString());
        }

        // 停止视频预览
        LiveMVPActionService liveMVPActionService = ARouter.getInstance().navigation(LiveMVPActionService.class);
        liveMVPActionService.routerStopPreviewVideo(context);

        // Kept in a field because the reply is sent asynchronously from permission, camera and
        // activity-result callbacks after this method has returned.
        returnCallback = callback;

        if (params == null) {
            params = new JSONObject();
        }
        // The key is checked explicitly, so a missing "type" gives 0.
        type = params != null && params.has("type") ? params.optInt("type") : 0;
        params.optString("tipMsg");
        permissionUrl = params.optString("permissionUrl");
        isLandscape = params.optInt("isLandscape");
        isMath = params.optInt("isMath");
        interactId = params.optString("interactId");
        // The default of 0 means the app's own camera; only 1 selects the system camera in
        // getPhoto.
        isUseSystemCamera = params.optInt("isUseSystemCamera", 0);
        // Inverted when used: 0 (the default) makes getPhoto ask for the album to be shown.
        isNotShowAlbum = params.optInt("isNotShowAlbum");
        // Shown in the denial dialog of checkPermission, with the lesson name from AppConfig
        // appended at the end.
        permissionMessage = "相机权限未开启\r\n请去系统设置打开权限，再重启" + AppConfig.getLessonName();

        opt_photoid = params.optInt("photoId");
        // getInt throws when "noNeedCut" is not numeric, for example "yes". The catch only logs,
        // so noNeedCut keeps its previous value (false on a fresh instance). Only the value 1
        // turns cropping off.
        try {
            noNeedCut = params != null && params.has("noNeedCut") && params.getInt("noNeedCut") == 1;
        } catch (JSONException e) {
            log.w("onAction", "JSONException=" + Log.getStackTraceString(e) + "\n" + params);
        }

        // Math requests go through LivePermissionUtilService instead of this class's own
        // dialog-based checkPermission.
        if (isMath == 1) {
            LivePermissionUtilService permissionUtilService = ARouter.getInstance().navigation(LivePermissionUtilService.class);
            permissionUtilService.routerApplyCameraPermission(context, new com.baidu.homework.router.service.PermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43300, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    log.w("checkPermission.onSuccess", " granted= true]");
                    // After the grant, the photo is taken one second later on the main thread, not
                    // straight from the callback.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43303, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            getPhoto();
                        }
                    }, 1000);

                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43301, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    log.w("checkPermission.onFail", " granted= false");
                    callBackFail();
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43302, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    log.w("checkPermission.onFail", " granted= false");
                    // A permanent denial is reported to the page the same way as an ordinary
                    // denial, as status -1.
                    callBackFail();
                }
            });
        } else {

            // Non-math requests use checkPermission, whose success starts getPhoto at once with no
            // delay.
            checkPermission(activity, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43310, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    log.w("checkPermission.onSuccess", " granted= true]");
                    getPhoto();
                }

                @Override
                public void onFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43311, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    log.w("checkPermission.onFail", " granted= false");
                    callBackFail();
                }
            });

        }
    }

    /**
     * Starts capture with the stored options. The int flags become booleans: isLandscape 1 means
     * landscape, isNotShowAlbum 0 means show the album, and isUseSystemCamera 1 means use the
     * system camera. REQUEST_CODE is what lets onActivityResult pick up the result.
     */
    private void getPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43294, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        log.w("getPhoto", "isUseSystemCamera:" + (isUseSystemCamera == 1));
        CameraUploadService cameraService = ServiceProvider.getService(CameraUploadService.class);

        cameraService.takeQuestionPhoto(activity,
                permissionUrl,
                noNeedCut,
                opt_photoid,
                type,
                isLandscape == 1,
                REQUEST_CODE,
                isNotShowAlbum == 0,
                isUseSystemCamera == 1,
                interactId,
                new CameraUploadService.UploadCallback() {
                    // Every invocation of this callback is treated as a user cancel. The page gets
                    // status -1, and the action is removed from the web view of a
                    // LiveCacheHybridActivity.
                    @Override
                    public void call(JSONObject data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 43312, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        log.w("getPhoto", "user cacel");
                        callBackFail();

                        // Removal is wrapped so that any exception is only logged and the failure
                        // reply already sent still stands.
                        try {
                            if (activity instanceof LiveCacheHybridActivity) {
                                ((LiveCacheHybridActivity) activity).getHybridWebView().removeAction(LiveCameraUploadAction.this);
                            }
                        } catch (Exception e) {
                            log.e("getPhoto", "exception: " + e.getMessage());
                        }
                    }
                }
        );

    }


    /**
     * Sends {"status": -1} to the page. Nothing is sent when onAction has not stored a callback.
     */
    private void callBackFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43295, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", -1);
            if (returnCallback != null) {
                returnCallback.call(jsonObject);
            }
        } catch (JSONException e) {
            log.e("callBackFail", "exception: " + e.getMessage());
        }
    }


    /**
     * Permission flow for non-math requests. An invalid activity fails at once. Otherwise an
     * explanation dialog appears first, and only its confirm, or an already-held permission,
     * triggers the real CAMERA check through IPermissionApplyService. A grant calls onSuccess. A
     * denial calls onFail and shows a notice dialog that, when permissionUrl is set, offers a
     * button that opens it.
     */
    private void checkPermission(final Activity activity, final PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 43296, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (ActivityUtil.isActivityInvalid(activity)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }

        final String[] permissions = new String [] {
                Manifest.permission.CAMERA
        };

        // A local class so that both the hasPermissions and confirm paths of the adapter below
        // share one check routine.
        class _1PermissionRun {
            void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43304, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                // When no IPermissionApplyService is registered, the check stops here and neither
                // method of callback runs.
                if (permissionApplyService == null) {
                    return;
                }
                permissionApplyService.checkPermission(
                        new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 43305, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        },
                        new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 43307, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    callback.onFail();
                                }

                                // The dialog depends on permissionUrl: with a URL, the right
                                // button "去设置" routes to it; without one, a single "知道了" button
                                // just closes the dialog.
                                if (!TextUtils.isEmpty(permissionUrl)) {
                                    dialogUtil.show(activity,
                                            "温馨提示",
                                            "取消",
                                            "去设置",
                                            new CommonDialog.ButtonClickListener() {
                                                @Override
                                                public void OnLeftButtonClick() {
                                                }

                                                @Override
                                                public void OnRightButtonClick() {
                                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43309, new Class[0], Void.TYPE).isSupported) {
                                                        return;
                                                    }

                                                    // The raw permissionUrl is first expanded by
                                                    // DeviceBridge.getDeviceProperty, and the result is then
                                                    // routed from the same activity.
                                                    UrlRouter.open(activity, ServiceProvider.getService(DeviceBridge.class).getDeviceProperty(permissionUrl));
                                                }
                                            }, permissionMessage, false, false, null);
                                } else {
                                    // The right button text is empty, so this variant offers only
                                    // the acknowledgement button.
                                    dialogUtil.show(activity,
                                            "温馨提示",
                                            "知道了",
                                            "",
                                            new CommonDialog.ButtonClickListener() {
                                                @Override
                                                public void OnLeftButtonClick() {
                                                }

                                                @Override
                                                public void OnRightButtonClick() {
                                                }
                                            }, permissionMessage, false, false, null);
                                }
                            }
                        }, permissions
                );
            }
        }

        // Created once per checkPermission call and captured by the adapter below.
        final _1PermissionRun run = new _1PermissionRun();

        PermissionHelper.PermissionCallbackAdapter permissionCallback = new PermissionHelper.PermissionCallbackAdapter() {
            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43313, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // An already-granted permission is sent through confirm, so both cases end in the
                // same run.run() check.
                super.hasPermissions();
                confirm();
            }

            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43314, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                super.confirm();
                run.run();
            }
        };

        // Shows the explanation text for the CAMERA permission. Control continues only through the
        // adapter's hasPermissions or confirm.
        PermissionHelper.showPermissionDialog(activity, permissions,
                "请开启相机权限，用于课中学生与老师视频互动、设置个人头像、拍照签到、咨询客服等功能。",
                permissionCallback);
    }

    /**
     * Finishes a capture started by getPhoto. RESULT_OK reads the file path from the
     * "RESULT_DATA_FILE_PATH" extra and hands it to processPhoto with the same noNeedCut and
     * opt_photoid used for capture. Any other result code logs LIVE_UPLOAD_CROP_CAMERA_FAIL and
     * replies with status -1.
     */
    @Override
    public void onActivityResult(final Activity activity, final HybridWebView hybridWebView, int requestCode, int resultCode, final Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 43297, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // The base class sees every result first; only REQUEST_CODE results are handled below.
        super.onActivityResult(activity, hybridWebView, requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            log.w("onActivityResult", "  resultCode=[" + resultCode + "]");
            if (resultCode == Activity.RESULT_OK) {
                String imagePath = data.getStringExtra("RESULT_DATA_FILE_PATH");
                CameraUploadService cameraService = ServiceProvider.getService(CameraUploadService.class);
                // Uses the activity stored by onAction, not the activity parameter of this method.
                cameraService.submitPhoto(this.activity, noNeedCut, opt_photoid, imagePath, new CameraUploadService.UploadCallback() {
                    @Override
                    public void call(JSONObject data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 43315, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Non-null data is passed to the page exactly as processPhoto built it.
                        // Null is reported as a missing file, both with status -1 and with the
                        // LIVE_CAMERA_FAIL_NOT_EXIST event.
                        if (data != null) {
                            returnCallback.call(data);
                        } else {
                            log.w("onActivityResult", "file not exist");
                            callBackFail();
                            EventLogger.logEvent("LIVE_CAMERA_FAIL_NOT_EXIST", new String[]{"from", FROM_HOMEWORK});
                        }
                    }
                });

            } else {
                EventLogger.logEvent("LIVE_UPLOAD_CROP_CAMERA_FAIL", new String[]{"from", FROM_HOMEWORK});
                log.w("onActivityResult", "user cancel");
                callBackFail();
            }
        }
    }

}
