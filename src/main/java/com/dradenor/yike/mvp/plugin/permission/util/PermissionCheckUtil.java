/*
 * Wraps microphone and camera permission requests in an in-app explanation dialog before asking
 * the system, and records per lesson and student whether that dialog was shown, in a string set
 * kept in preferences. Each apply method first drops out when the host activity is invalid. It
 * then builds a small runner that performs the real request through IPermissionApplyService, and
 * hands permissionTipDialog an adapter. permissionTipDialog shows a PermissionDialog only when the
 * permissions are missing; its close path calls cancel and its click path calls confirm. If the
 * permissions are already held it calls hasPermissions at once, and the adapters turn that into
 * confirm, so the runner still runs and reports through PermissionCallback. Checks and requests
 * are made only through services looked up from ServiceFactory, and a missing service changes
 * which callback fires.
 */
package com.dradenor.yike.mvp.plugin.permission.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.util.Log;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.LivePermissionUtilService;
import com.baidu.homework.router.service.PermissionCallback;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.yanzhenjie.permission.Action;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/LivePermissionUtilService")
public class PermissionCheckUtil implements LivePermissionUtilService {
    /**
     * Default description for the microphone dialog. The audio apply methods substitute it
     * whenever the caller passes an empty des, and the no-description overloads always use it.
     */
    private static final String AUDIO_TIPS = "开启麦克风,才能参与课堂互动哦~";
    /**
     * Default description for the camera dialog used by the book-camera path.
     * applyCameraPermission(Activity, PermissionCallback) passes an identical literal inline
     * instead of this constant.
     */
    private static final String CAMERA_TIPS = "开启摄像头,获得老师更多关注~";
    /**
     * Title for the dialogs that take a plain String description; the SpannableString overloads
     * use no title or the caller's title instead.
     */
    private static final String DEFAULT_TITLE = "开启权限";
    /**
     * Value gotoSettingPage hands to startSystemSettingPageForResult together with the activity;
     * code that reads results from that page must compare against this same constant.
     */
    public static final int VOICE_CARD_REQUEST_PERMISSION = 11111;
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class and its local and
     * anonymous classes. Whenever the returned PatchProxyResult reports isSupported, the method
     * returns that result, or just returns when it is void, and skips the body written below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Outcome listener for gotoSettingPage: onSetSuccess when launching the settings page threw
     * nothing, onSetFail when it threw.
     */
    public interface PermissionSetCallback {
        void onSetFail();

        void onSetSuccess();
    }

    /**
     * Nothing to set up: every helper is static and keeps its state either in preferences or in
     * captured locals.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Reports whether a dialog was already recorded for this lesson and student pair. The key is
     * the two ids joined by an underscore, so lessonId 123 with studentId 456 looks up "123_456"
     * in the stored set. The result is false when nothing has been saved yet.
     */
    public static boolean hashShownPermissionDialog(long lessonId, long studentId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(studentId)}, null, changeQuickRedirect, true, 51231, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null set from preferences is read as an empty record, so the pair counts as not shown.
        Set<String> record = getPermissionRecord();
        if (record != null) {
            return record.contains(lessonId + "_" + studentId);
        }
        return false;
    }

    /**
     * Reads the shown-dialog record stored under KEY_LIVE_PERMISSION_SHOW. Both callers here check
     * the result for null before using it.
     */
    public static Set<String> getPermissionRecord() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51232, new Class[0], Set.class);
        return proxy.isSupported ? (Set) proxy.result : LivePreferenceUtils.getStringSet(LiveCommonPreference.KEY_LIVE_PERMISSION_SHOW);
    }

    /**
     * Adds the lesson and student pair to the stored record and writes the whole set back. Saving
     * the same pair twice leaves one entry, because the key string is identical and the record is
     * a set: saving 123 and 456 twice still stores a single "123_456".
     */
    public static void savePermissionRecord(long lessonId, long studentId) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(studentId)}, null, changeQuickRedirect, true, 51233, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Set<String> record = getPermissionRecord();
        // First save: no set exists yet, so start a LinkedHashSet, which keeps keys in insertion
        // order.
        if (record == null) {
            record = new LinkedHashSet<>();
        }
        record.add(lessonId + "_" + studentId);
        // The full set, old keys plus the new one, replaces the stored value under the same key
        // that getPermissionRecord reads.
        LivePreferenceUtils.setStringSet(LiveCommonPreference.KEY_LIVE_PERMISSION_SHOW, record);
    }

    /**
     * True only when an IPermissionCheckService is registered and it reports RECORD_AUDIO as held.
     * With no service the answer is false, which sends callers such as routerApplyAudioPermission
     * down the dialog path. The context argument is used only in the proxy arguments.
     */
    public static boolean hasAudioPermissions(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 51234, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        return iPermissionCheckService != null && iPermissionCheckService.hasPermissions("android.permission.RECORD_AUDIO");
    }

    /**
     * Same check as hasAudioPermissions but for CAMERA: false when no check service is registered,
     * otherwise whatever the service reports.
     */
    public static boolean hasCameraPermissions(Activity context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 51235, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        return iPermissionCheckService != null && iPermissionCheckService.hasPermissions("android.permission.CAMERA");
    }

    /**
     * Audio request with the default tip text and a caller-chosen isExp flag. It returns the
     * dialog being shown, or null when the activity is invalid or the permission is already held
     * and no dialog was needed.
     */
    public static PermissionDialog applyAudioPermission(Context context, boolean isExp, PermissionCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(isExp ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 51236, new Class[]{Context.class, Boolean.TYPE, PermissionCallback.class}, PermissionDialog.class);
        if (proxy.isSupported) {
            return (PermissionDialog) proxy.result;
        }
        return applyAudioPermission(context, AUDIO_TIPS, callback, isExp);
    }

    /**
     * Fire-and-forget audio request: default tip text, isExp forced to true, and the returned
     * dialog is dropped.
     */
    public static void applyAudioPermission(Context context, PermissionCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 51237, new Class[]{Context.class, PermissionCallback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        applyAudioPermission(context, AUDIO_TIPS, callback, true);
    }

    /**
     * Camera request using CAMERA_TIPS and isExp true, going through the same flow as the audio
     * request, including the SDK-level split.
     */
    public static PermissionDialog applyBookCameraPermission(Context context, PermissionCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 51238, new Class[]{Context.class, PermissionCallback.class}, PermissionDialog.class);
        return proxy.isSupported ? (PermissionDialog) proxy.result : applyBookCameraPermissionNextDeal(context, CAMERA_TIPS, callback, true);
    }

    /**
     * Shows the explanation dialog for CAMERA and, on confirm, requests the permission, reporting
     * success, fail, always-denied fail or cancel to callback. It returns the dialog, or null when
     * the activity is invalid or CAMERA is already held. The null cases differ: an invalid
     * activity fires no callback, while an already-held permission still runs the request and
     * reports through callback.
     */
    public static PermissionDialog applyBookCameraPermissionNextDeal(Context context, String des, final PermissionCallback callback, boolean isExp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, des, callback, new Byte(isExp ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 51239, new Class[]{Context.class, String.class, PermissionCallback.class, Boolean.TYPE}, PermissionDialog.class);
        if (proxy.isSupported) {
            return (PermissionDialog) proxy.result;
        }
        // The context may be an Activity or wrap one; ActivityUtil resolves it. The dialog is only
        // attempted when that activity is still valid, and otherwise the method returns null with
        // no callback at all.
        Activity activity = ActivityUtil.getActivity(context);
        if (ActivityUtil.isActivityInvalid(activity)) {
            LogCat.e("applyAudioPermission isDestroyed return");
            return null;
        }
        // An empty or missing description falls back to CAMERA_TIPS, so the dialog never shows
        // blank body text.
        if (StringUtils.isEmpty(des)) {
            des = CAMERA_TIPS;
        }
        // One array shared by the dialog check, the request and the always-denied check, so all
        // three look at the same permission.
        final String[] permissions = {"android.permission.CAMERA"};
        // Captures callback and permissions and runs the actual request. It is only invoked from
        // the adapter's confirm, which means after the user taps the dialog or right away when
        // the permission is already held.
        final class BookCameraPermissionRun {
            public static ChangeQuickRedirect changeQuickRedirect;

            BookCameraPermissionRun() {
            }

            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51255, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // From API 23 the permission is requested at runtime through the apply service.
                // The first Action receives the granted case and the second receives the denied
                // case.
                if (Build.VERSION.SDK_INT >= 23) {
                    IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                    if (iPermissionApplyService != null) {
                        iPermissionApplyService.checkPermission(new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Untyped entry point; it casts the argument to List<String> and
                            // forwards it to the typed overload below.
                            @Override // com.yanzhenjie.permission.Action
                            public void onAction(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51257, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onAction((List<String>) data);
                            }

                            // Granted case: reports success, unless callback is null, in which
                            // case nothing is reported.
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51256, new Class[]{List.class}, Void.TYPE).isSupported || callback == null) {
                                    return;
                                }
                                callback.onPermissionSuccess();
                            }
                        }, new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.yanzhenjie.permission.Action
                            public void onAction(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51259, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onAction((List<String>) data);
                            }

                            // Denied case. Permissions the check service flags as always denied
                            // get onHasAlwaysDeniedPermissionFail, so callers can send the user to
                            // settings. Everything else, including the case where no check service
                            // is registered, gets plain onPermissionFail.
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51258, new Class[]{List.class}, Void.TYPE).isSupported || callback == null) {
                                    return;
                                }
                                IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                                if (checkService != null && checkService.hasAlwaysDeniedPermission(permissions)) {
                                    callback.onHasAlwaysDeniedPermissionFail();
                                } else {
                                    callback.onPermissionFail();
                                }
                            }
                        }, permissions);
                        // checkPermission delivers its outcome asynchronously through the two
                        // Actions, so run has nothing left to do after starting it.
                        return;
                    }
                    // No apply service registered: no request is made and callback receives
                    // nothing.
                    return;
                }
                // Below API 23 there is no runtime prompt, so strictCheck decides right away
                // whether the camera is usable.
                IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                if (checkService != null) {
                    if (checkService.strictCheck(permissions)) {
                        if (callback != null) {
                            callback.onPermissionSuccess();
                            return;
                        }
                        return;
                    }
                    // strictCheck failed: the failure is split into always denied and ordinary
                    // fail. If no check service exists at all, this block is skipped and no
                    // callback fires.
                    if (callback != null) {
                        if (checkService.hasAlwaysDeniedPermission(permissions)) {
                            callback.onHasAlwaysDeniedPermissionFail();
                        } else {
                            callback.onPermissionFail();
                        }
                    }
                }
            }
        }
        // A single runner instance is shared by the adapter's hasPermissions and confirm paths.
        final BookCameraPermissionRun permissionRun = new BookCameraPermissionRun();
        // Uses the isExp overload so the dialog instance can be returned to the caller. The icon
        // argument is passed exactly as given.
        return permissionTipDialog(activity, permissions, des, R.drawable.mvp_permission_cream, isExp, new PermissionHelper.PermissionCallbackAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51252, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                confirm();
            }

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51253, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                permissionRun.run();
            }

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51254, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.cancel();
                if (callback != null) {
                    callback.onPermissionCancel();
                }
            }
        });
    }

    /**
     * Void audio request with a caller description and isExp true; the returned dialog is
     * discarded.
     */
    public static void applyAudioPermission(Context context, String des, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, des, callback}, null, changeQuickRedirect, true, 51240, new Class[]{Context.class, String.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        applyAudioPermission(context, des, callback, true);
    }

    /**
     * Explains the microphone need in a dialog, then requests RECORD_AUDIO, reporting success,
     * fail, always-denied fail or cancel to callback. It returns the dialog, or null when the
     * activity is invalid or the permission is already held. The control flow matches
     * applyBookCameraPermissionNextDeal, only with RECORD_AUDIO and AUDIO_TIPS.
     */
    public static PermissionDialog applyAudioPermission(Context context, String des, final PermissionCallback callback, boolean isExp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, des, callback, new Byte(isExp ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 51241, new Class[]{Context.class, String.class, PermissionCallback.class, Boolean.TYPE}, PermissionDialog.class);
        if (proxy.isSupported) {
            return (PermissionDialog) proxy.result;
        }
        // Resolves the activity from the context; if it is gone or finishing by ActivityUtil's
        // test, the method logs, returns null and fires no callback.
        Activity activity = ActivityUtil.getActivity(context);
        if (ActivityUtil.isActivityInvalid(activity)) {
            LogCat.e("applyAudioPermission isDestroyed return");
            return null;
        }
        // An empty description falls back to AUDIO_TIPS; for example, "" becomes the default
        // microphone text.
        if (StringUtils.isEmpty(des)) {
            des = AUDIO_TIPS;
        }
        // Shared between the dialog check, the runtime request and the always-denied check.
        final String[] permissions = {"android.permission.RECORD_AUDIO"};
        // Invoked only through the adapter's confirm. On API 23 and above it asks the apply
        // service; below that it decides immediately with strictCheck.
        final class AudioPermissionRun {
            public static ChangeQuickRedirect changeQuickRedirect;

            AudioPermissionRun() {
            }

            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51263, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyAudioPermission start");
                if (Build.VERSION.SDK_INT >= 23) {
                    LogCat.e("SDK_INT 大于 23");
                    PermissionCheckUtil.hasAudioPermissions(context);
                    // The runtime request is asynchronous; outcomes arrive only through the two
                    // Actions below.
                    IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                    if (iPermissionApplyService != null) {
                        iPermissionApplyService.checkPermission(new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.yanzhenjie.permission.Action
                            public void onAction(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51265, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onAction((List<String>) data);
                            }

                            // Granted: reports onPermissionSuccess when a callback was given.
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51264, new Class[]{List.class}, Void.TYPE).isSupported || callback == null) {
                                    return;
                                }
                                callback.onPermissionSuccess();
                            }
                        }, new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.yanzhenjie.permission.Action
                            public void onAction(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51267, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onAction((List<String>) data);
                            }

                            // Denied: the check service is fetched again here, at callback time.
                            // The always-denied fail is reported only when that service exists and
                            // flags RECORD_AUDIO; otherwise plain onPermissionFail is reported.
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51266, new Class[]{List.class}, Void.TYPE).isSupported || callback == null) {
                                    return;
                                }
                                IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                                if (checkService != null && checkService.hasAlwaysDeniedPermission(permissions)) {
                                    callback.onHasAlwaysDeniedPermissionFail();
                                } else {
                                    callback.onPermissionFail();
                                }
                            }
                        }, permissions);
                        return;
                    }
                    // With no apply service the request silently does nothing, and callback gets
                    // no result.
                    return;
                }
                // Pre-23 path: no prompt, just a strict check of RECORD_AUDIO, and again no
                // callback at all when the check service is missing.
                IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                if (checkService != null) {
                    if (checkService.strictCheck(permissions)) {
                        if (callback != null) {
                            callback.onPermissionSuccess();
                            return;
                        }
                        return;
                    }
                    // strictCheck said no, so the failure is classified using the same
                    // always-denied test as the runtime path.
                    if (callback != null) {
                        if (checkService.hasAlwaysDeniedPermission(permissions)) {
                            callback.onHasAlwaysDeniedPermissionFail();
                        } else {
                            callback.onPermissionFail();
                        }
                    }
                }
            }
        }
        // Created before the dialog so both hasPermissions and confirm can reach it.
        final AudioPermissionRun permissionRun = new AudioPermissionRun();
        return permissionTipDialog(activity, permissions, des, R.drawable.mvp_permission_mic, isExp, new PermissionHelper.PermissionCallbackAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51260, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                confirm();
            }

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51261, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                // Ordering: the adapter's own confirm runs first, then the request.
                permissionRun.run();
            }

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51262, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.cancel();
                if (callback != null) {
                    callback.onPermissionCancel();
                }
            }
        });
    }

    /**
     * Camera request with a fixed description and no SDK-level branch; it always goes through the
     * apply service. It returns nothing. The adapter overrides only hasPermissions and confirm, so
     * closing the dialog reaches the adapter's own cancel, and nothing here forwards that close to
     * callback.
     */
    public static void applyCameraPermission(Activity activity, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 51242, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A destroyed or otherwise invalid activity ends the call here with only a log line and no
        // callback.
        if (ActivityUtil.isActivityInvalid(activity)) {
            LogCat.e("applyCameraPermission isDestroyed return");
            return;
        }
        // Captured by the runner and its deny handler, so the always-denied check looks at the
        // same permission that was requested.
        final String[] permissions = {"android.permission.CAMERA"};
        final class CameraPermissionRun {
            public static ChangeQuickRedirect changeQuickRedirect;

            CameraPermissionRun() {
            }

            /**
             * Starts the runtime request. If no apply service is registered, nothing happens and
             * callback gets no result.
             */
            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51270, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermission start");
                PermissionCheckUtil.hasCameraPermissions(activity);
                IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (iPermissionApplyService != null) {
                    iPermissionApplyService.checkPermission(new Action() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.yanzhenjie.permission.Action
                        public void onAction(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51272, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onAction((List<String>) data);
                        }

                        // Granted: onPermissionSuccess, guarded against a null callback.
                        public void onAction(List<String> data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51271, new Class[]{List.class}, Void.TYPE).isSupported || callback == null) {
                                return;
                            }
                            callback.onPermissionSuccess();
                        }
                    }, new Action() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.yanzhenjie.permission.Action
                        public void onAction(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51274, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onAction((List<String>) data);
                        }

                        // Denied: always-denied fail only when the check service exists and flags
                        // CAMERA; otherwise plain onPermissionFail.
                        public void onAction(List<String> data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51273, new Class[]{List.class}, Void.TYPE).isSupported || callback == null) {
                                return;
                            }
                            IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                            if (checkService != null && checkService.hasAlwaysDeniedPermission(permissions)) {
                                callback.onHasAlwaysDeniedPermissionFail();
                            } else {
                                callback.onPermissionFail();
                            }
                        }
                    }, permissions);
                }
            }
        }
        // Single runner used by both the already-held path and the confirm path.
        final CameraPermissionRun permissionRun = new CameraPermissionRun();
        // Uses the void String overload: default PermissionDialog constructor, DEFAULT_TITLE, and
        // the camera icon.
        permissionTipDialog(activity, permissions, "开启摄像头,获得老师更多关注~", R.drawable.mvp_permission_cream, new PermissionHelper.PermissionCallbackAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51268, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                confirm();
            }

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51269, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                permissionRun.run();
            }
        });
    }

    /**
     * Same flow as the two-argument camera request but with a caller-supplied description. Unlike
     * the audio and book-camera paths, an empty des is passed through unchanged, with no fallback
     * text.
     */
    public static void applyCameraPermission(Activity activity, String des, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, des, callback}, null, changeQuickRedirect, true, 51243, new Class[]{Activity.class, String.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An invalid activity returns immediately, logging only and firing no callback.
        if (ActivityUtil.isActivityInvalid(activity)) {
            LogCat.e("applyCameraPermission isDestroyed return");
            return;
        }
        final String[] permissions = {"android.permission.CAMERA"};
        final class CameraPermissionRun {
            public static ChangeQuickRedirect changeQuickRedirect;

            CameraPermissionRun() {
            }

            /**
             * Runtime request through the apply service for CAMERA; this variant has no SDK-level
             * branch either.
             */
            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51277, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermission start");
                PermissionCheckUtil.hasCameraPermissions(activity);
                IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (iPermissionApplyService != null) {
                    iPermissionApplyService.checkPermission(new Action() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.yanzhenjie.permission.Action
                        public void onAction(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51279, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onAction((List<String>) data);
                        }

                        // Granted result forwarded as onPermissionSuccess when callback is
                        // non-null.
                        public void onAction(List<String> data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51278, new Class[]{List.class}, Void.TYPE).isSupported || callback == null) {
                                return;
                            }
                            callback.onPermissionSuccess();
                        }
                    }, new Action() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.yanzhenjie.permission.Action
                        public void onAction(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51281, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onAction((List<String>) data);
                        }

                        // Denied result split into always-denied and ordinary fail, using the same
                        // permissions array that was requested.
                        public void onAction(List<String> data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51280, new Class[]{List.class}, Void.TYPE).isSupported || callback == null) {
                                return;
                            }
                            IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                            if (checkService != null && checkService.hasAlwaysDeniedPermission(permissions)) {
                                callback.onHasAlwaysDeniedPermissionFail();
                            } else {
                                callback.onPermissionFail();
                            }
                        }
                    }, permissions);
                }
            }
        }
        // Shared runner for both adapter entry points.
        final CameraPermissionRun permissionRun = new CameraPermissionRun();
        // The des argument goes straight into the dialog text.
        permissionTipDialog(activity, permissions, des, R.drawable.mvp_permission_cream, new PermissionHelper.PermissionCallbackAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51275, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                confirm();
            }

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51276, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                permissionRun.run();
            }
        });
    }

    /**
     * Shows the explanation dialog only when at least one of permissions is reported missing, or
     * when no check service exists. In that case closing maps to callback.cancel and tapping maps
     * to callback.confirm. When everything is already held, no dialog is built and
     * callback.hasPermissions runs synchronously. Nothing happens at all when the activity is
     * invalid.
     */
    public static void permissionTipDialog(Activity activity, String[] permissions, String des, int resId, PermissionHelper.PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, des, new Integer(resId), callback}, null, changeQuickRedirect, true, 51244, new Class[]{Activity.class, String[].class, String.class, Integer.TYPE, PermissionHelper.PermissionCallback.class}, Void.TYPE).isSupported || ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // A missing check service is treated as "not granted", so the dialog is shown rather than
        // skipped.
        if (iPermissionCheckService == null || !iPermissionCheckService.hasPermissions(permissions)) {
            // The dialog instance is not kept; callers of this overload cannot dismiss it
            // themselves.
            new PermissionDialog(activity).showPermissionDialog(DEFAULT_TITLE, des, resId, new PermissionDialog.IDialogCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog.IDialogCallBack
                public void close() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51282, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.cancel();
                    }
                }

                @Override // com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog.IDialogCallBack
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51283, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.confirm();
                    }
                }
            });
        } else if (callback != null) {
            callback.hasPermissions();
        }
    }

    /**
     * Same decision as the void String overload, but it builds the dialog with isExp passed for
     * both of its flag arguments and returns it so the caller can keep a handle. The result is
     * null when the activity is invalid, or when the permissions are held and
     * callback.hasPermissions has already run.
     */
    public static PermissionDialog permissionTipDialog(Activity activity, String[] permissions, String des, int resId, boolean isExp, PermissionHelper.PermissionCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, permissions, des, new Integer(resId), new Byte(isExp ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 51245, new Class[]{Activity.class, String[].class, String.class, Integer.TYPE, Boolean.TYPE, PermissionHelper.PermissionCallback.class}, PermissionDialog.class);
        if (proxy.isSupported) {
            return (PermissionDialog) proxy.result;
        }
        // Invalid activity: null is returned and callback is never called, not even
        // hasPermissions.
        if (ActivityUtil.isActivityInvalid(activity)) {
            return null;
        }
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (iPermissionCheckService == null || !iPermissionCheckService.hasPermissions(permissions)) {
            // The same isExp value fills both boolean constructor arguments.
            PermissionDialog permissionDialog = new PermissionDialog(activity, isExp, isExp);
            permissionDialog.showPermissionDialog(DEFAULT_TITLE, des, resId, new PermissionDialog.IDialogCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog.IDialogCallBack
                public void close() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51289, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.cancel();
                    }
                }

                @Override // com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog.IDialogCallBack
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51290, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.confirm();
                    }
                }
            });
            return permissionDialog;
        }
        // Already granted: the callback runs before this method returns null, so a caller must not
        // rely on the dialog handle to learn the outcome.
        if (callback != null) {
            callback.hasPermissions();
        }
        return null;
    }

    /**
     * SpannableString variant with no title: the styled des fills the first text slot of
     * showPermissionDialog and an empty string the second. It otherwise follows the void String
     * overload, showing the dialog when a permission is missing and calling hasPermissions when
     * all are held.
     */
    public static void permissionTipDialog(Activity activity, String[] permissions, SpannableString des, int resId, PermissionHelper.PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, des, new Integer(resId), callback}, null, changeQuickRedirect, true, 51246, new Class[]{Activity.class, String[].class, SpannableString.class, Integer.TYPE, PermissionHelper.PermissionCallback.class}, Void.TYPE).isSupported || ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // The dialog is shown when the check service is missing or any listed permission is not
        // held.
        if (iPermissionCheckService == null || !iPermissionCheckService.hasPermissions(permissions)) {
            new PermissionDialog(activity).showPermissionDialog(des, "", resId, new PermissionDialog.IDialogCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog.IDialogCallBack
                public void close() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51291, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.cancel();
                    }
                }

                @Override // com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog.IDialogCallBack
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51292, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.confirm();
                    }
                }
            });
        } else if (callback != null) {
            callback.hasPermissions();
        }
    }

    /**
     * Title plus styled description; it returns the dialog or null just like the isExp overload,
     * but uses the default PermissionDialog constructor. Null means either an invalid activity,
     * with no callback, or permissions already held, with hasPermissions already delivered.
     */
    public static PermissionDialog permissionTipDialog(Activity activity, String[] permissions, String title, SpannableString des, int resId, PermissionHelper.PermissionCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, permissions, title, des, new Integer(resId), callback}, null, changeQuickRedirect, true, 51247, new Class[]{Activity.class, String[].class, String.class, SpannableString.class, Integer.TYPE, PermissionHelper.PermissionCallback.class}, PermissionDialog.class);
        if (proxy.isSupported) {
            return (PermissionDialog) proxy.result;
        }
        if (ActivityUtil.isActivityInvalid(activity)) {
            return null;
        }
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // Missing check service or missing permission both lead to the dialog.
        if (iPermissionCheckService == null || !iPermissionCheckService.hasPermissions(permissions)) {
            PermissionDialog permissionDialog = new PermissionDialog(activity);
            permissionDialog.showPermissionDialog(title, des, resId, new PermissionDialog.IDialogCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog.IDialogCallBack
                public void close() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51293, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.cancel();
                    }
                }

                @Override // com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog.IDialogCallBack
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51294, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.confirm();
                    }
                }
            });
            return permissionDialog;
        }
        // Already granted: report synchronously, then return null because no dialog exists.
        if (callback != null) {
            callback.hasPermissions();
        }
        return null;
    }

    /**
     * Opens the system settings page through the apply service and reports the result to callback.
     * Success means only that no exception was thrown. onSetSuccess also fires when no apply
     * service is registered and nothing was opened, and any exception during the lookup or launch
     * is logged and turned into onSetFail.
     */
    public static void gotoSettingPage(Activity activity, PermissionSetCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 51248, new Class[]{Activity.class, PermissionSetCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
            if (iPermissionApplyService != null) {
                // VOICE_CARD_REQUEST_PERMISSION is passed with the activity, so whatever receives
                // the result for this launch sees that value.
                iPermissionApplyService.startSystemSettingPageForResult(activity, VOICE_CARD_REQUEST_PERMISSION);
            }
            if (callback != null) {
                callback.onSetSuccess();
            }
        } catch (Exception exception) {
            LogCat.e("gotoSettingPage，开启设置页面失败 " + Log.getStackTraceString(exception));
            exception.printStackTrace();
            if (callback != null) {
                callback.onSetFail();
            }
        }
    }

    /**
     * Requests a caller-chosen permission set, camera and audio judging by the parameter, behind a
     * titled dialog with styled text. btnCallback hears onShow, onClickConfirm and onClickClose,
     * while callBack hears only success, fail or always-denied fail from the request. Closing the
     * dialog notifies only btnCallback. The method returns the dialog, or null when the activity
     * is invalid or all permissions are already held.
     */
    public static PermissionDialog applyCameraAndAudioPermission(Activity activity, SpannableString des, String[] cameraAndAudioPermission, int resId, PermissionCallback callBack, ClickCallBack btnCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, des, cameraAndAudioPermission, new Integer(resId), callBack, btnCallback}, null, changeQuickRedirect, true, 51249, new Class[]{Activity.class, SpannableString.class, String[].class, Integer.TYPE, PermissionCallback.class, ClickCallBack.class}, PermissionDialog.class);
        if (proxy.isSupported) {
            return (PermissionDialog) proxy.result;
        }
        // Invalid activity: logs, returns null, and calls neither callBack nor btnCallback.
        if (ActivityUtil.isActivityInvalid(activity)) {
            LogCat.e("applyCameraPermission isDestroyed return");
            return null;
        }
        // No SDK-level branch: the apply service is asked directly. If it is not registered, run
        // does nothing and callBack gets no result.
        class CameraAudioPermissionRun {
            public static ChangeQuickRedirect changeQuickRedirect;

            CameraAudioPermissionRun() {
            }

            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51284, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermission start");
                IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (iPermissionApplyService != null) {
                    iPermissionApplyService.checkPermission(new Action() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.yanzhenjie.permission.Action
                        public void onAction(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51286, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onAction((List<String>) data);
                        }

                        // Granted: onPermissionSuccess when callBack is non-null.
                        public void onAction(List<String> data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51285, new Class[]{List.class}, Void.TYPE).isSupported || callBack == null) {
                                return;
                            }
                            callBack.onPermissionSuccess();
                        }
                    }, new Action() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.yanzhenjie.permission.Action
                        public void onAction(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51288, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onAction((List<String>) data);
                        }

                        // Denied: if the check service exists and flags any of the requested
                        // permissions as always denied, onHasAlwaysDeniedPermissionFail; otherwise
                        // onPermissionFail.
                        public void onAction(List<String> data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51287, new Class[]{List.class}, Void.TYPE).isSupported || callBack == null) {
                                return;
                            }
                            IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                            if (iPermissionCheckService != null && iPermissionCheckService.hasAlwaysDeniedPermission(cameraAndAudioPermission)) {
                                callBack.onHasAlwaysDeniedPermissionFail();
                            } else {
                                callBack.onPermissionFail();
                            }
                        }
                    }, cameraAndAudioPermission);
                }
            }
        }
        final CameraAudioPermissionRun permissionRun = new CameraAudioPermissionRun();
        // onShow fires before the permission check, so it is reported even when everything is
        // already held and permissionTipDialog ends up showing nothing.
        if (btnCallback != null) {
            btnCallback.onShow();
        }
        // Empty title and styled description; the cancel override below does not call
        // super.cancel.
        return permissionTipDialog(activity, cameraAndAudioPermission, "", des, resId, new PermissionHelper.PermissionCallbackAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51295, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                confirm();
            }

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51296, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                permissionRun.run();
                if (btnCallback != null) {
                    btnCallback.onClickConfirm();
                }
            }

            @Override // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter, com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallback
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51297, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (btnCallback != null) {
                    btnCallback.onClickClose();
                }
            }
        });
    }

    @Override // com.baidu.homework.router.service.LivePermissionUtilService
    public void routerApplyAudioPermission(Context context, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 51250, new Class[]{Context.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasAudioPermissions(context)) {
            if (callback != null) {
                callback.onPermissionSuccess();
                return;
            }
            return;
        }
        // Permission missing: hand off to the dialog-then-request flow, which reports its own
        // outcome to callback.
        applyAudioPermission(context, callback);
    }

    @Override // com.baidu.homework.router.service.LivePermissionUtilService
    public void routerApplyCameraPermission(Activity activity, PermissionCallback callBack) {
        if (PatchProxy.proxy(new Object[]{activity, callBack}, this, changeQuickRedirect, false, 51251, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasCameraPermissions(activity)) {
            if (callBack != null) {
                callBack.onPermissionSuccess();
                return;
            }
            return;
        }
        // Permission missing: the two-argument camera flow shows the explanation dialog and
        // requests CAMERA on confirm.
        applyCameraPermission(activity, callBack);
    }
}
