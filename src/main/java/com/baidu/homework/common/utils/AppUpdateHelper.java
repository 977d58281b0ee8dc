/*
 * Asks the server whether a newer APK is available and, according to the silent, auto and force
 * flags, shows an update dialog, starts a download at once, or only reports that the prompt was
 * skipped. checkAppUpdate2 sends the request, and its success handler picks the route:
 * showUpdateDialog, whose update button calls downloadUpdate, or promptUpdate, which calls
 * downloadUpdate directly. downloadUpdate asks for storage permission and downloads into the
 * download directory. At 100 percent it checks the APK and its MD5 before installing, and falls
 * back to showManualUpgradeDialog if either check or the install fails. The static dialogShowing
 * flag is shared by these paths: it is set when a dialog or download starts and cleared when it
 * ends, so a second prompt or automatic download returns early while one is active.
 */
package com.baidu.homework.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.yanzhenjie.permission.Action;
import com.syronix.airclass.R;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import com.dradenor.router.ServiceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.List;

public class AppUpdateHelper {

    /**
     * Redirect object that PatchProxy.proxy consults for the static methods; each anonymous class
     * declares its own for its instance methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guard shared across all calls and activities. It becomes true when an update dialog is shown
     * or an automatic download starts. It is cleared when the user closes or cancels the dialog,
     * when the back key exits a forced update, when permission is denied, or when the progress
     * callback reaches 100.
     */
    private static boolean dialogShowing = false;

    /**
     * Convenience entry that runs the check with no result callback.
     */
    public static void checkAppUpdate3(Activity activity, boolean isSilent, boolean isAuto) {
        // When a loaded patch reports that it handled this call, the method returns at once; most
        // methods in this file start with the same guard.
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isSilent ? (byte) 1 : (byte) 0), new Byte(isAuto ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9678, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkAppUpdate2(activity, isSilent, isAuto, null);
    }

    /**
     * Starts one update check. isSilent hides the loading dialog and the up-to-date toast, and
     * lets a non-forced update be skipped while the last decline is under 26 hours old. isAuto
     * replaces the dialog with an immediate download. One response can deliver 1 and then 2 to the
     * callback, 0 when no APK URL comes back, and -1 when the activity is gone or the request
     * fails.
     */
    public static void checkAppUpdate2(Activity activity, boolean isSilent, boolean isAuto, ResultCallback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isSilent ? (byte) 1 : (byte) 0), new Byte(isAuto ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 9679, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Held weakly because the response can arrive after the activity has finished; the handler
        // checks it before touching any UI.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        // Created even in silent mode because showUpdateDialog receives it and calls
        // dismissLoading on it.
        final CommonDialog loadingDialog = new CommonDialog();

        if (!isSilent) {
            loadingDialog.show(activity, null, "正在检测最新版本", true, false, null);
        }
        // Cleared before every check, so the flag is only true when this response actually opens
        // the update dialog.
        SharedPrefHelper.put(CommonPreference.APP_SHOW_UPDATE_DIALOG, false);
        ApiCore.getInstance().checkAppUpdate(activity, Build.MODEL, LoginManager.getInstance().getUid(), new ResultCallback<CheckAppUpdateStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(CheckAppUpdateStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 9693, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleUpdateStatus(status);
            }

            public void handleUpdateStatus(CheckAppUpdateStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 9692, new Class[]{CheckAppUpdateStatus.class}, Void.TYPE).isSupported) {
                    return;
                }

                // If the activity was collected or is finishing, nothing is shown and the callback
                // gets -1.
                Activity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    // A non-empty apkUrl means an update exists; a null or empty one is treated as
                    // already up to date.
                    if (!TextUtils.isEmpty(status.apkUrl)) {
                        if (callback != null)
                            callback.callback(1);
                        // Time of the last decline, written by the close icon or cancel in
                        // showUpdateDialog and compared in isIgnoreExpired.
                        long lastTime = SharedPrefHelper.getLong(IndexPreference.KEY_VERSION_LAST_IGNORE_TIME);
                        if (!isSilent) loadingDialog.dismiss();
                        // Written on every response that has an APK, so a later non-forced
                        // response clears an earlier forced flag.
                        SharedPrefHelper.put(CommonPreference.FORCE_UPDATE, status.forceUp == 1);
                        // A prompt follows if the update is forced, if the user started the check,
                        // or if the last decline is older than 26 hours. For example, a silent
                        // non-forced check 10 hours after a decline takes the else branch and only
                        // reports 0.
                        if (status.forceUp == 1 || !isSilent || isIgnoreExpired(lastTime)) {
                            if (callback != null)
                                callback.callback(2);
                            // With isAuto the download starts without a dialog; otherwise the
                            // preference records that the dialog was opened, and then it is shown.
                            if (isAuto) {
                                promptUpdate(activity, status);
                            } else {
                                SharedPrefHelper.put(CommonPreference.APP_SHOW_UPDATE_DIALOG, true);
                                showUpdateDialog(loadingDialog, activity, status, true);
                            }
                        } else {
                            // Reports the skipped prompt to the server with result 0.
                            reportUpdateStatus(status, false);
                        }
                    } else {
                        // A silent check stays quiet when there is no update; only a user-started
                        // check dismisses the loading dialog and shows the up-to-date toast.
                        if (!isSilent) {
                            loadingDialog.dismiss();
                            Toast.makeText(activity, activity.getString(R.string.user_check_version_newest), Toast.LENGTH_LONG).show();
                        }
                        if (callback != null)
                            callback.callback(0);
                    }
                } else {
                    if (callback != null)
                        callback.callback(-1);
                }
            }

        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // On a network failure the loading dialog is dismissed if one was shown and the
            // callback gets -1; no message is shown to the user.
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9694, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isSilent) loadingDialog.dismiss();
                if (callback != null)
                    callback.callback(-1);
            }
        });
    }

    /**
     * Sends the server's task id with 1 when a download is started and 0 when the prompt is
     * skipped, closed, cancelled or exited by back. It uses the application context, so it does
     * not depend on the activity.
     */
    private static void reportUpdateStatus(CheckAppUpdateStatus status, boolean isOk) {
        if (PatchProxy.proxy(new Object[]{status, new Byte(isOk ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9680, new Class[]{CheckAppUpdateStatus.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ApiCore.getInstance().updateReport(BaseApplication.getApplication(), status.taskId, isOk ? 1 : 0, null, null);
    }

    // 距上次忽略升级是否已超过 26 小时
    private static boolean isIgnoreExpired(long lastTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lastTime)}, null, changeQuickRedirect, true, 9681, new Class[]{Long.TYPE}, Boolean.TYPE);
        // 26 h is 26 × 60 × 60 × 1000 = 93,600,000 ms, measured on the same server clock the
        // decline time is written with; a gap of exactly 93,600,000 ms still counts as not
        // expired.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServerTimeUtils.getServerTime() - lastTime > 26 * 60 * 60 * 1000;
    }

    /**
     * Builds the custom update dialog. A forced update gets no close icon, cannot be cancelled,
     * and exits the app on back. Otherwise the close icon and cancel both report 0 and, when
     * ignorable, record the decline time. The update button passes the dialog and its progress
     * views to downloadUpdate, so progress is shown inside the dialog.
     */
    private static void showUpdateDialog(CommonDialog loadingDialog, final Activity activity, final CheckAppUpdateStatus status, final boolean ignorable) {
        if (PatchProxy.proxy(new Object[]{loadingDialog, activity, status, new Byte(ignorable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9682, new Class[]{CommonDialog.class, Activity.class, CheckAppUpdateStatus.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String url = status.tipUrl;
        // At most one update dialog at a time; while the guard is set, further calls return
        // without building anything.
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        if (!activity.isFinishing()) {
            loadingDialog.dismissLoading();
            final Dialog dialog = new Dialog(activity, com.dradenor.ai.R.style.TransparentDialog);
            View root = View.inflate(activity, R.layout.live_update_dialog_layout, null);
            final ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.live_update_progress);
            final TextView progressTv = (TextView) root.findViewById(R.id.live_update_tv);
            // The progress views stay hidden until the update button is pressed; the cancel
            // listener later reads their visibility to tell whether a download is running.
            progressBar.setVisibility(View.GONE);
            progressTv.setVisibility(View.GONE);
            if (status.forceUp == 1) {
                // 强制升级时，一旦用户按了返回按钮就退出应用
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 9697, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        // Acts once per press: only the first ACTION_DOWN of the back key,
                        // ignoring key repeats and the release.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                            AppUpdateHelper.dialogShowing = false;
                            reportUpdateStatus(status, false);
                            ActivityNavigator.exitApp(activity);
                        }
                        // Returns false so the key is not consumed; because the forced dialog is
                        // not cancelable, this does not close it.
                        return false;
                    }
                });
            } else {
                // 非强制升级时，处理用户点击叉叉和取消弹窗时的逻辑
                root.findViewById(com.dradenor.ai.R.id.live_update_close_img).setVisibility(View.VISIBLE);
                root.findViewById(com.dradenor.ai.R.id.live_update_close_img).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9695, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Close icon path: clears the guard so a later check may prompt again,
                        // reports 0, and dismisses the dialog only if it is still showing.
                        AppUpdateHelper.dialogShowing = false;
                        reportUpdateStatus(status, false);
                        if (ignorable) {
                            SharedPrefHelper.put(IndexPreference.KEY_VERSION_LAST_IGNORE_TIME, ServerTimeUtils.getServerTime());
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 9696, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Once the update is accepted, back only hides the dialog; the download
                        // goes on.
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        // Reached by back on a non-forced dialog before the update was accepted.
                        // It mirrors the close icon, except that the cancel itself already
                        // dismisses the dialog.
                        AppUpdateHelper.dialogShowing = false;
                        reportUpdateStatus(status, false);
                        if (ignorable) {
                            SharedPrefHelper.put(IndexPreference.KEY_VERSION_LAST_IGNORE_TIME, ServerTimeUtils.getServerTime());
                        }
                    }
                });
            }
            View updateBtn = root.findViewById(com.dradenor.ai.R.id.live_update_btn);
            updateBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9698, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The button hides itself so the same dialog cannot start the download twice.
                    v.setVisibility(View.GONE);
                    EventLogger.logEventWithValue("USER_UPGRADE_VERSION", ClientInfo.getVersionName(activity));
                    progressBar.setVisibility(View.VISIBLE);
                    progressTv.setVisibility(View.VISIBLE);
                    downloadUpdate(activity, status, dialog, progressBar, progressTv);
                }
            });
            TextView titleTv = (TextView) root.findViewById(com.dradenor.ai.R.id.live_update_title);
            titleTv.setText(status.tipTitle);
            TextView contentTv = (TextView) root.findViewById(com.dradenor.ai.R.id.live_update_content);
            contentTv.setText(status.tipContent);

            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(false);
            // Forced updates ignore back and outside touches; non-forced ones can be cancelled
            // with back, which runs the cancel listener above.
            dialog.setCancelable(status.forceUp == 1 ? false : true);
            dialog.show();
            EventLogger.logEvent("UPDATE_DIALOG_SHOW");
            // On tablets the width is set to 340 dp after show() by editing the shown window's
            // attributes.
            if (ScreenUtil.isPad()) {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ScreenUtil.dpToPx(340.00f);
                window.setAttributes(params);
            }
        }
    }

    /**
     * Fallback when the downloaded APK fails validation or cannot be installed. The right button
     * hands the APK URL to ActivityNavigator.downloadApk and shows a download error if that
     * returns false; the left button has no action here.
     */
    private static void showManualUpgradeDialog(final Activity activity, final String manualUpdateUrl) {
        if (PatchProxy.proxy(new Object[]{activity, manualUpdateUrl}, null, changeQuickRedirect, true, 9683, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        CommonDialog dialog = new CommonDialog();
        EventLogger.logEvent("MANUAL_UPGRADE");
        dialog.show(activity, activity.getString(R.string.common_tip), activity.getString(R.string.user_manual_upgrade_cancel), activity.getString(R.string.user_manual_upgrade_ok),
                new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void OnLeftButtonClick() {
                    }

                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        boolean ret = ActivityNavigator.downloadApk(manualUpdateUrl, activity);
                        if (!ret) {
                            EventLogger.logEvent("MANUAL_UPGRADE_FAIL");
                            CommonDialog.show(activity, com.dradenor.ai.R.string.common_download_error, false);
                        }
                    }
                }, activity.getString(R.string.user_manual_upgrade));
    }

    // 自动升级时不弹窗，直接下载安装包
    private static void promptUpdate(Activity activity, CheckAppUpdateStatus status) {
        if (PatchProxy.proxy(new Object[]{activity, status}, null, changeQuickRedirect, true, 9684, new Class[]{Activity.class, CheckAppUpdateStatus.class}, Void.TYPE).isSupported) {
            return;
        }

        // The automatic path shares the dialog guard, so it is skipped while an update dialog or
        // another download is active.
        if (!dialogShowing && !activity.isFinishing()) {
            dialogShowing = true;
            // The dialog and progress views are null here; the progress callback checks each for
            // null, so nothing is drawn.
            downloadUpdate(activity, status, null, null, null);
        }
    }

    /**
     * The dialog and progress views may be null on the automatic path. Storage permission is
     * requested first; if it is granted and storage is mounted, the APK is downloaded and
     * verified. At 100 percent the guard is cleared and the dialog closed, and then the APK is
     * installed or the fallback runs.
     */
    private static void downloadUpdate(final Activity activity, final CheckAppUpdateStatus status, final Dialog dialog, final ProgressBar progressBar, final TextView progressTv) {
        if (PatchProxy.proxy(new Object[]{activity, status, dialog, progressBar, progressTv}, null, changeQuickRedirect, true, 9685, new Class[]{Activity.class, CheckAppUpdateStatus.class, Dialog.class, ProgressBar.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        // If no permission service is registered, nothing further happens and no callback fires.
        IPermissionApplyService permissionApplyService = (IPermissionApplyService) ServiceFactory.getService(IPermissionApplyService.class);
        if (permissionApplyService != null) {
            permissionApplyService.checkPermission(new Action<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAction(List<String> permissionIds) {
                    if (PatchProxy.proxy(new Object[]{permissionIds}, this, changeQuickRedirect, false, 9701, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onGranted(permissionIds);
                }

                public void onGranted(List<String> permissionIds) {
                    if (PatchProxy.proxy(new Object[]{permissionIds}, this, changeQuickRedirect, false, 9700, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Needs both mounted external storage and a non-null app external files
                    // directory; otherwise the no-storage message is shown.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                            activity.getExternalFilesDir(null) != null) {
                        FileUtil2.createDirectory(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.EXT_DOWNLOAD));
                        // The name comes from the expected MD5, so md5 "abc" gives
                        // airclass-abc.apk and every download of the same build uses one path.
                        String fileName = "airclass-" + status.md5 + ".apk";
                        final File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.EXT_DOWNLOAD), fileName);
                        // Reported as accepted (1) when the download starts, before its outcome is
                        // known.
                        reportUpdateStatus(status, true);
                        // The last flag passed to the downloader is true only for non-forced
                        // updates.
                        ApkDownloader.download(activity, file, status.apkUrl, status.tipTitle, status.tipTitle, status.forceUp != 1, new ResultCallback<Integer>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void callback(Integer progress) {
                                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 9703, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onProgress(progress);
                            }

                            public void onProgress(Integer progress) {
                                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 9702, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (progressBar != null) {
                                    progressBar.setProgress(progress);
                                }
                                if (progressTv != null) {
                                    progressTv.setText(progress + "%");
                                }
                                // Only exactly 100 ends the flow; earlier values only update the
                                // views.
                                if (progress == 100) {
                                    AppUpdateHelper.dialogShowing = false;
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // The file must be a valid APK and its MD5 must match the
                                    // server's value; any failed check or a failed install opens
                                    // the manual upgrade dialog with the same URL.
                                    if (FileUtil2.isValidApk(file) && isFileMd5Matched(file, status.md5)) {
                                        if (!ActivityNavigator.installApk(activity, file)) {
                                            showManualUpgradeDialog(activity, status.apkUrl);
                                        }
                                    } else {
                                        showManualUpgradeDialog(activity, status.apkUrl);
                                    }
                                }
                            }
                        });
                    } else {
                        // Logged so that missing storage can be told apart from other upgrade
                        // failures.
                        EventLogger.logEvent("UPGRADE_FAIL_NO_SDCARD");
                        CommonDialog.show(activity, activity.getString(R.string.common_update_fail_no_sdcard), false);
                    }
                }
            }, new Action<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAction(List<String> permissionIds) {
                    if (PatchProxy.proxy(new Object[]{permissionIds}, this, changeQuickRedirect, false, 9705, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onDenied(permissionIds);
                }

                public void onDenied(List<String> permissionIds) {
                    if (PatchProxy.proxy(new Object[]{permissionIds}, this, changeQuickRedirect, false, 9704, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On denial the guard is cleared so a later check can try again, and an
                    // explanation is shown; no status is reported.
                    AppUpdateHelper.dialogShowing = false;
                    CommonDialog.show(activity, activity.getString(R.string.common_update_fail_sdcard_permission_deny), false);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Lets other code see whether an update dialog or download is in progress.
     */
    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and compares the lowercase hex digest with the
     * trimmed expected value, ignoring case. A null or empty expected value, a missing file or any
     * read error returns false.
     */
    private static boolean isFileMd5Matched(File file, String expectedMd5) {
        if (TextUtils.isEmpty(expectedMd5)) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            char[] hexDigits = "0123456789abcdef".toCharArray();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two hex characters, high nibble first; masking with 0x0f drops
                // the sign bits, so byte -93 (0xA3) gives 'a' then '3'.
                sb.append(hexDigits[(b >> 4) & 0x0f]).append(hexDigits[b & 0x0f]);
            }
            return expectedMd5.trim().equalsIgnoreCase(sb.toString());
        } catch (Exception e) {
            return false;
        } finally {
            // Closes the stream on every exit and swallows close errors, so they cannot change the
            // returned result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
