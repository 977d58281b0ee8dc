/*
 * Asks the user for the RECORD_AUDIO permission and reports the outcome through a
 * PermissionCallback. checkMicPermission resolves an Activity and shows a rationale request
 * through PermissionHelper. On confirm, or when the permission is already held, it runs a local
 * task that asks a routed permission service for the real result. The callback then gets
 * onSuccess, onFail or cancel depending on that path. openPermissionSettings opens the system
 * settings page instead and reports whether launching it threw. When a PatchProxy.proxy guard
 * reports the call as supported, the installed redirect has handled it and the method body is
 * skipped.
 */
package com.baidu.homework.livecommon.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.yanzhenjie.permission.Action;
import com.dradenor.router.ServiceFactory;

import java.util.List;

public class MicPermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Result sink for both public methods; cancel has an empty default, so callers that ignore a
     * dismissed rationale override only onFail and onSuccess.
     */
    public static abstract class PermissionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void onFail();

        public void cancel() {
        }

        public abstract void onSuccess();
    }

    /**
     * No callback fires at all when the context resolves to no valid Activity, or when the needed
     * permission service is not registered, so callers cannot count on hearing back.
     */
    public static void checkMicPermission(Context context, final PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 14643, new Class[]{Context.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = ActivityUtil.getActivity(context);
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        // This array is only handed to PermissionHelper; the later check names the permission
        // again as its own literal, so changing one means changing both.
        String[] checkPermissions = {"android.permission.RECORD_AUDIO"};

        // Checks RECORD_AUDIO once the rationale dialog has been confirmed
        class CheckMicPermissionTask {
            public static ChangeQuickRedirect changeQuickRedirect;

            CheckMicPermissionTask() {
            }

            /**
             * Chooses by API level: from 23 up, where Android grants microphone access at runtime,
             * it defers to IPermissionApplyService and its two actions; below 23 it asks
             * IPermissionCheckService.strictCheck synchronously.
             */
            void check() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14648, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    LiveLog.log("CheckMicPermissionUtils: ");
                    IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
                    if (applyService != null) {
                        applyService.checkPermission(new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAction(Object permissions) {
                                if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 14650, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The action receives an untyped payload, cast here to the list of
                                // granted permissions; the list is not inspected, and its arrival
                                // alone means success.
                                onGranted((List<String>) permissions);
                            }

                            public void onGranted(List<String> grantedPermissions) {
                                if (PatchProxy.proxy(new Object[]{grantedPermissions}, this, changeQuickRedirect, false, 14649, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        }, new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAction(Object permissions) {
                                if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 14652, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Same cast for the denied list; any denial maps to onFail without
                                // looking at which permission was named.
                                onDenied((List<String>) permissions);
                            }

                            public void onDenied(List<String> deniedPermissions) {
                                if (PatchProxy.proxy(new Object[]{deniedPermissions}, this, changeQuickRedirect, false, 14651, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    callback.onFail();
                                }
                            }
                        }, "android.permission.RECORD_AUDIO");
                    }
                } else {
                    IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                    if (checkService != null) {
                        // A true strictCheck gives onSuccess, and both returns skip the onFail
                        // below whether or not a callback was supplied.
                        if (checkService.strictCheck("android.permission.RECORD_AUDIO")) {
                            if (callback != null) {
                                callback.onSuccess();
                                return;
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                }
            }
        }

        // Built before the request so the anonymous adapter, which may call back later, can
        // capture it as a final local.
        final CheckMicPermissionTask task = new CheckMicPermissionTask();
        PermissionHelper.requestPermissions(activity, checkPermissions, "请开启麦克风权限，用于师生课堂互动、语音答题、语音弹幕、录入音频功能。", new PermissionHelper.PermissionCallbackAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14645, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Already holding the permission still goes through confirm, so the granted path
                // and the dialog-accepted path both end in the same task.check.
                super.hasPermissions();
                confirm();
            }

            @Override
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14646, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Dismissing the rationale is passed on as cancel, which is distinct from onFail
                // and does nothing unless the caller overrides it.
                super.cancel();
                if (callback != null) {
                    callback.cancel();
                }
            }

            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14647, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                task.check();
            }
        });
    }

    /**
     * Here onSuccess means only that no exception was thrown while launching; it fires even when
     * the apply service is missing and no page opens, and says nothing about whether the user
     * later grants the permission.
     */
    public static void openPermissionSettings(Activity activity, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 14644, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
            if (applyService != null) {
                // The page is started for a result with request code 11100, so its result comes
                // back to this activity's result handling under that code.
                applyService.startSystemSettingPageForResult(activity, 11100);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            // Any exception is logged with its stack trace and turned into onFail.
            LiveLog.log("rep 录音权限，开启设置页面失败...." + Log.getStackTraceString(e));
            e.printStackTrace();
            if (callback != null) {
                callback.onFail();
            }
        }
    }
}
