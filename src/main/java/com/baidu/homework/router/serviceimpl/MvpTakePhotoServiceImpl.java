/*
 * Runs a photo request for the ITakePhoto service. takePhoto stops any video preview and copies
 * the request options from the JSON into fields. It then gets camera permission by one of two
 * paths and hands off to TakePhotoRouterService through startCamera. Those fields are shared state
 * that startCamera and onActivityResult read later, so takePhoto must run first, and a second
 * request overwrites the first. The result comes back through onActivityResult, matched by a
 * request code shared across the class. Every failure path reports a {"status": -1} object to the
 * saved callback through callFailure.
 */
package com.baidu.homework.router.serviceimpl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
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
import com.syronix.airclass.services.in.mvp.ITakePhoto;
import com.syronix.common.logger.Logger;
import com.syronix.services.api.device.DeviceBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.router.ServiceFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/ITakePhoto")
public class MvpTakePhotoServiceImpl implements ITakePhoto {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Generated once when the class loads and shared by all instances. onActivityResult compares
     * the incoming code with it to decide whether a result is a camera result.
     */
    private static final int requestCode = WebAction.generateRequestCode();
    /**
     * Read from the request's "type" key, 0 when the key is absent, and passed to the photo router
     * unchanged.
     */
    private int type;
    private Activity activity;
    /**
     * Kept as the raw int from the JSON. startCamera turns only the value 1 into landscape mode.
     */
    private int isLandscape;
    /**
     * A value of 1 selects the LivePermissionUtilService flow with a delayed camera start. Any
     * other value uses requestCameraPermission.
     */
    private int isMath;
    /**
     * Only the value 1 asks the router for the system camera. The default 0 and every other value
     * do not.
     */
    private int useSystemCamera = 0;
    /**
     * Replaced on every takePhoto call. It receives either the router's result object or the
     * status -1 object from callFailure.
     */
    private ITakePhoto.TakePhotoCallback resultCallback;
    /**
     * True only when the request has noNeedCut equal to 1. The same value is passed both when
     * launching the camera and when handling its result.
     */
    private boolean noNeedCut = false;
    /**
     * When non-empty, the denial dialog offers a button that opens this URL after
     * PermissionUrlService resolves it.
     */
    private String permissionUrl;
    /**
     * Body text of both denial dialogs, rebuilt on every takePhoto call.
     */
    private String permissionTip;
    /**
     * Sent to the router at launch and again in onActivityResult, so both calls see the same id.
     */
    private int photoId = 0;
    private final Logger logger = new Logger("LiveCameraUploadAction", true);
    private PictureUploadHelper photoHelper = new PictureUploadHelper();
    /**
     * 0, which is also what a missing key gives, means the album option is offered. Any other
     * value hides it.
     */
    private int isNotShowAlbum;
    /**
     * One dialog instance, reused for every denial.
     */
    private CommonDialog dialog = new CommonDialog();

    /**
     * Nothing to prepare here, because all state is set per request in takePhoto.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void takePhoto(final Activity activity, JSONObject json, ITakePhoto.TakePhotoCallback callback) {
        // PatchProxy.proxy reports isSupported when a redirect registered in changeQuickRedirect
        // takes over the call. In that case this body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, json, callback}, this, changeQuickRedirect, false, 15740, new Class[]{Activity.class, JSONObject.class, ITakePhoto.TakePhotoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in a field because startCamera and the delayed runnable run later with no
        // parameters.
        this.activity = activity;
        //在点击拍照后，停止播放视频
        ARouter.getInstance().navigation(LiveMVPActionService.class)
                .routerStopPreviewVideo(activity);

        this.resultCallback = callback;
        if (json == null) {
            json = new JSONObject();
        }
        type = json != null && json.has("type") ? json.optInt("type") : 0;
        json.optString("tipMsg");
        permissionUrl = json.optString("permissionUrl");
        isLandscape = json.optInt("isLandscape");
        isMath = json.optInt("isMath");
        // The fallback of 0 keeps the app's own camera when the key is absent.
        useSystemCamera = json.optInt("isUseSystemCamera", 0);
        isNotShowAlbum = json.optInt("isNotShowAlbum");
        permissionTip = "相机权限未开启\r\n请去系统设置打开权限，再重启"
                + AppConfig.getLessonName();
        photoId = json.optInt("photoId");
        // getInt throws JSONException when noNeedCut is not numeric. The exception is logged, and
        // the field keeps whatever value it already had, which is false on a new instance.
        try {
            noNeedCut = (json != null && json.has("noNeedCut") && json.getInt("noNeedCut") == 1);
        } catch (JSONException e) {
            logger.w("takePhoto", "JSONException=" + Log.getStackTraceString(e) + "\n" + json);
        }
        // Example: isMath 1 takes the LivePermissionUtilService path. isMath 0, or a missing key,
        // takes requestCameraPermission.
        if (isMath == 1) {
            ARouter.getInstance().navigation(LivePermissionUtilService.class)
                    .routerApplyCameraPermission(activity, new com.baidu.homework.router.service.PermissionCallback() {
                        @Override
                        public void onPermissionSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15747, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            logger.w("checkPermission.onSuccess", " granted= " + "true]");

                            // startCamera runs on the main looper a fixed 1000 ms after the grant,
                            // not immediately as in the other path.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15750, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    startCamera();
                                }
                            }, 1000);
                        }

                        // A denial is reported to the caller as status -1 and the camera is never
                        // opened.
                        @Override
                        public void onPermissionFail() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15748, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            logger.w("checkPermission.onFail", " granted= " + "false");
                            callFailure();
                        }

                        // A permanent denial is handled exactly like an ordinary one.
                        @Override
                        public void onHasAlwaysDeniedPermissionFail() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15749, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            logger.w("checkPermission.onFail", " granted= " + "false");
                            callFailure();
                        }
                    });
        } else {
            // Two stages: an explanatory dialog first, then the system permission request inside
            // CameraPermissionChecker.
            requestCameraPermission(activity, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15757, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    logger.w("checkPermission.onSuccess", " granted= " + "true]");
                    startCamera();
                }

                @Override
                public void onFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15758, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    logger.w("checkPermission.onFail", " granted= " + "false");
                    callFailure();
                }
            });
        }
    }

    /**
     * Builds the router's flags from the stored ints. For example, isLandscape 1 gives landscape
     * true, isNotShowAlbum 0 shows the album, and useSystemCamera 1 picks the system camera. The
     * shared requestCode is passed too, so onActivityResult can match the result.
     */
    private void startCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.getService(CameraUploadService.class).
                takeQuestionPhoto(activity, permissionUrl, noNeedCut, photoId, type, isLandscape == 1,
                        requestCode, isNotShowAlbum == 0, useSystemCamera == 1, "", new CameraUploadService.UploadCallback() {
                            // Anything the router reports through this callback becomes a status
                            // -1 failure. Only onActivityResult forwards a real result object.
                            @Override
                            public void call(JSONObject jsonObject) {
                                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15759, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                callFailure();
                            }
                        });
    }

    /**
     * Builds {"status": -1} and hands it to the saved callback. If no callback was saved, the
     * failure goes nowhere.
     */
    private void callFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("status", -1);
            if (resultCallback != null) {
                resultCallback.call(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single permission that both the explanatory dialog and the system request ask for.
     */
    private static final String CAMERA_PERMISSION[] = {Manifest.permission.CAMERA};

    /**
     * Calls callback.onFail at once when the activity is invalid. Otherwise it shows an
     * explanatory dialog first and sends the system request only after the dialog's callbacks
     * fire.
     */
    private void requestCameraPermission(Activity activity, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 15743, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtil.isActivityInvalid(activity)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }

        // A local class that captures activity, callback and the instance fields. It lets the
        // dialog callbacks postpone the system request until confirm.
        class CameraPermissionChecker {
            void checkPermission() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15751, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IPermissionApplyService permissionApply =
                        ServiceFactory.getService(IPermissionApplyService.class);
                // When no IPermissionApplyService is registered, this method returns without
                // calling onSuccess or onFail.
                if (permissionApply != null) {
                    // The first Action handles the granted list and the second the denied list.
                    // The permissions to check are passed last.
                    permissionApply.checkPermission(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> getPermissions) {
                            if (PatchProxy.proxy(new Object[]{getPermissions}, this, changeQuickRedirect, false, 15753, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleGranted(getPermissions);
                        }

                        // Ignores which permissions came back and simply reports success.
                        public void handleGranted(List<String> getPermissions) {
                            if (PatchProxy.proxy(new Object[]{getPermissions}, this, changeQuickRedirect, false, 15752, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                    }, new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> deinePermission) {
                            if (PatchProxy.proxy(new Object[]{deinePermission}, this, changeQuickRedirect, false, 15755, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleDenied(deinePermission);
                        }

                        // A denial is reported through callback.onFail, and a dialog explains it.
                        public void handleDenied(List<String> deinePermission) {
                            if (PatchProxy.proxy(new Object[]{deinePermission}, this, changeQuickRedirect, false, 15754, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                callback.onFail();
                            }
                            // With a permission URL, the dialog shows cancel and go-to-settings
                            // buttons. Cancel does nothing.
                            if (!TextUtils.isEmpty(permissionUrl)) {
                                dialog.showDialog(activity,
                                        "温馨提示",
                                        "取消",
                                        "去设置",
                                        new CommonDialog.ButtonClickListener() {
                                            @Override
                                            public void OnLeftButtonClick() {
                                            }

                                            @Override
                                            public void OnRightButtonClick() {
                                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15756, new Class[0], Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // Opens the settings link resolved from
                                                // permissionUrl in the same activity.
                                                UrlRouter.open(activity,
                                                        ServiceProvider.getService(DeviceBridge.class).getDeviceProperty(permissionUrl)); //跳转打开权限的链接
                                            }
                                        },
                                        permissionTip,
                                        false,
                                        false,
                                        null);
                            } else {
                                // With no URL, the dialog shows a single acknowledge button, and
                                // neither button does anything.
                                dialog.showDialog(activity,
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
                                        },
                                        permissionTip,
                                        false,
                                        false,
                                        null);
                            }
                        }
                    }, CAMERA_PERMISSION);

                }
            }
        }

        // Created once outside the adapter, so both hasPermissions and confirm use the same
        // checker.
        final CameraPermissionChecker checker = new CameraPermissionChecker();
        PermissionHelper.showPermissionDialog(activity,
                CAMERA_PERMISSION,
                "请开启相机权限，用于课中学生与老师视频互动、设置个人头像、拍照签到、咨询客服等功能。",
                new PermissionHelper.PermissionCallbackAdapter() {
                    @Override
                    public void hasPermissions() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15760, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Delegates to confirm, so a permission that is already held still goes
                        // through the system check and reaches the callback.
                        super.hasPermissions();
                        confirm();
                    }

                    @Override
                    public void confirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15761, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.confirm();
                        // The real permission request runs only after the explanatory dialog
                        // reports confirm.
                        checker.checkPermission();
                    }
                });
    }

    /**
     * Sorts results by request code. A match is handed to the router with the same noNeedCut and
     * photoId used at launch, and anything else counts as a failure.
     */
    @Override
    public void onActivityResult(Activity activity, int path, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(path), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15744, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (path == requestCode) {
            logger.w("onActivityResult", "  resultCode=[" + resultCode + "]");
            ServiceProvider.getService(CameraUploadService.class)
                    .submitExistingPhoto(activity, noNeedCut, photoId, new CameraUploadService.UploadCallback() {
                        @Override
                        public void call(JSONObject result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15762, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A null result is logged as a missing file, reported as status -1,
                            // and recorded as a camera-failure event.
                            if (result != null) {
                                resultCallback.call(result);
                            } else {
                                logger.w("onActivityResult", "file not exist");
                                callFailure();
                                EventLogger.logEvent("LIVE_CAMERA_FAIL_NOT_EXIST", new String[]{
                                        "from", "from_homework",
                                });
                            }
                        }
                    });

        } else {
            // Results for any other request code are logged as a user cancel and reported as
            // status -1.
            EventLogger.logEvent("LIVE_UPLOAD_CROP_CAMERA_FAIL", new String[]{
                    "from", "from_homework",
            });
            logger.w("onActivityResult", "user cancel");
            callFailure();
        }
    }

    /**
     * The result of requestCameraPermission. onFail covers an invalid activity or a denial, and
     * onSuccess follows a grant from the permission service.
     */
    public interface PermissionCallback {
        void onSuccess();

        void onFail();
    }
}
