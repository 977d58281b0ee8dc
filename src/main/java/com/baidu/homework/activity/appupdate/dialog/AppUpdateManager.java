/*
 * Shows an app-update dialog over the top activity and drives the download, MD5 check and install
 * of the new APK. showUpdateDialog builds the dialog and wires the button either to an app market
 * or to the in-app download path. The button's Integer tag holds a state that handleUpdateClick
 * reads to start a download, install, or retry. downloadApk reports progress and, on success,
 * verifies the file before installApk hands it to the system installer; repeated failures fall
 * back to showManualUpdateDialog. Static fields carry state across these calls (the shared
 * Md5Checker, the retry counter and the download start time), and resetUpdateState clears them.
 */
package com.baidu.homework.activity.appupdate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.android.common.security.MD5Util;
import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.activity.live.update.AppStoreRouter;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.activity.live.update.Md5Checker;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.ActivityNavigator;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.baidu.homework.utils.DownloadCallbacks;
import com.baidu.homework.utils.FileDownloader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.common.logger.Logger;
import com.syronix.router.AppstoreRouter;

import java.io.File;

public class AppUpdateManager {
    /**
     * Read by PatchProxy.proxy at the top of nearly every method; when the proxy reports
     * isSupported, the method returns early (with the proxy's result if it has one) and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by checkApkMd5 and shared by every check; resetUpdateState releases and nulls
     * it, so the next check builds a fresh one.
     */
    private static Md5Checker md5Checker;
    /**
     * One shared instance: showUpdateDialog does nothing while it is showing, and it is also used
     * to build the market-fallback alert and the manual-update alert.
     */
    private static CommonDialog commonDialog = new CommonDialog();
    public static Logger logger = new Logger("apkDownload", true);
    /**
     * Counts taps in the failed state (tag 3). The first tap makes it 1 and retries, the second
     * makes it 2 and retries, and the third reaches 3 and goes to the manual-update dialog
     * instead. It is zeroed for each new dialog and by resetUpdateState.
     */
    private static int retryCount = 0;
    private static String updateSource = "";
    /**
     * Server time in milliseconds at which a download was started from state 0; zeroed for each
     * new dialog.
     */
    private static long startTimeMs = 0;

    public static void showUpdateDialog(AppUpdateStoreItem info, String source) {
        if (PatchProxy.proxy(new Object[]{info, source}, null, changeQuickRedirect, true, 3605, new Class[]{AppUpdateStoreItem.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity topActivity = AppVersion.getTopActivity();
        // Without a top activity there is nothing to attach the dialog to, and while the shared
        // CommonDialog is up a second prompt is not stacked on it.
        if (topActivity == null || commonDialog.isDialogShowing()) {
            return;
        }
        View inflate = View.inflate(topActivity, R.layout.live_update_dialog_layout, null);
        // needUpdate == 1 marks a forced update, which has no close icon; the user can leave it
        // only through the back-key handler below.
        inflate.findViewById(com.dradenor.ai.R.id.live_update_close_img).setVisibility(info.needUpdate == 1 ? View.GONE : View.VISIBLE);
        final Dialog dialog = new Dialog(topActivity, com.dradenor.ai.R.style.TransparentDialogFull);
        final ProgressBar progressBar = inflate.findViewById(R.id.live_update_progress);
        final TextView downloadProgressPercent = inflate.findViewById(R.id.live_update_tv);
        progressBar.setVisibility(View.GONE);
        downloadProgressPercent.setVisibility(View.GONE);
        // These statics are shared with the handlers, so they are reset here to keep counts from
        // an earlier dialog out of this one.
        startTimeMs = 0;
        retryCount = 0;
        updateSource = source;
        // The local name is the MD5 of the update URL plus ".apk". The same URL maps to the same
        // file on every run, so a download finished earlier can be found and reused, and a new URL
        // gets a new file.
        String fileFullName = MD5Util.toMd5(info.updateUrl.getBytes(), false) + ".apk";
        final File localApkFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.EXT_DOWNLOAD), fileFullName);
        // Forced update: the dialog can't be cancelled by touch or back; the back key instead
        // navigates back from the top activity and is consumed.
        if (info.needUpdate == 1) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3622, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // Only the back key is consumed; returning false lets the dialog handle all
                    // other keys normally.
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    logger.e("downloadApkAndInstall", "下载过程中，用户点击返回键！！");
                    ActivityNavigator.goBack((Context) topActivity);
                    return true;
                }
            });
        } else {
            // Optional update: the close icon dismisses the dialog, saves the task id under
            // KEY_LIVE_UPDATE_ID, deletes any downloaded file and resets the shared state.
            inflate.findViewById(com.dradenor.ai.R.id.live_update_close_img).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3623, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    LivePreferenceUtils.put(LiveCommonPreference.KEY_LIVE_UPDATE_ID, info.taskId);
                    WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
                    if (localApkFile.exists()) {
                        FileDownloader.deleteFile(localApkFile.getAbsolutePath());
                    }
                    resetUpdateState();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Runs on every dismissal of an optional update (close icon, outside touch or back).
            // It cancels all FileDownloader transfers and deletes the local file, so reopening the
            // dialog starts the download from scratch.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3624, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FileDownloader.cancelAll();
                    if (localApkFile.exists()) {
                        FileDownloader.deleteFile(localApkFile.getAbsolutePath());
                    }
                    resetUpdateState();
                }
            });
        }
        final Button updateBtn = inflate.findViewById(com.dradenor.ai.R.id.live_update_btn);
        // Items on the store guide list get a button that opens an app market instead of
        // downloading in-app; their button never takes a state tag.
        if (info.inGuideStoreList()) {
            updateBtn.setText("去应用商店升级");
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    jumpToMarket(inflate, topActivity, v);
                }
            });
        } else {
            // handleUpdateClick casts this tag to Integer, so it must be set before the first
            // click; 0 means no download has started.
            updateBtn.setTag(0);
            updateBtn.setText("");
            updateBtn.setOnClickListener(new UpdateClickListener(localApkFile, source, info, updateBtn, progressBar, downloadProgressPercent, topActivity, dialog));
        }
        ((TextView) inflate.findViewById(com.dradenor.ai.R.id.live_update_title)).setText(info.updateTitle);
        ((TextView) inflate.findViewById(com.dradenor.ai.R.id.live_update_content)).setText(info.updateDesc);
        dialog.setContentView(inflate);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        EventLogger.logEvent("FORCE_UPDATE_SHOW");
        // With no expected MD5 the dialog appears at once in state 0. Otherwise the button stays
        // disabled and the dialog is shown only when the check of any existing local file
        // finishes.
        if (TextUtils.isEmpty(info.packMd5)) {
            dialog.show();
            return;
        }
        updateBtn.setEnabled(false);
        checkApkMd5(localApkFile, info.packMd5, new Md5Checker.Md5Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish(boolean isSuccess) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3626, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing is shown if the activity is finishing. On a match the file is already
                // complete: stored install info is cleared and the button moves to state 1, so one
                // tap installs. On a mismatch the tag stays 0, and install info is cleared only
                // when no file exists.
                if (!topActivity.isFinishing()) {
                    dialog.show();
                    updateBtn.setEnabled(true);
                    if (isSuccess) {
                        ApkInstallInfo.store(null);
                        AppUpdateManager.updateButtonState(1, updateBtn, progressBar, downloadProgressPercent, info.needUpdate);
                    } else if (!localApkFile.exists()) {
                        ApkInstallInfo.store(null);
                    }
                }
            }
        });
    }

    /**
     * Asks AppStoreRouter to open a market. If that fails, it shows an alert listing manual ways
     * to update, with its message left-aligned through the builder's view modifier.
     */
    private static void jumpToMarket(View root, Activity topActivity, View v) {
        if (PatchProxy.proxy(new Object[]{root, topActivity, v}, null, changeQuickRedirect, true, 3615, new Class[]{View.class, Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean success = AppStoreRouter.goToMarket(root.getContext(), true);
        logger.e("jumpMarket", success + "");
        if (!success) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setViewModifier((alertController, view) -> alignMessageLeft(alertController, view));
            commonDialog.showDialog(topActivity, "", null, "", null,
                    "该设备当前不支持应用内自动升级，为了您能继续顺畅使用App，您可以尝试通过以下" +
                            "方式获取最新版本：\n1、手动前往应用商店安装更新\n2、找辅导老师获取最新版安装链接\n3、卸载App" +
                            "后重新下载新版本", true, true, null, builder);
        }
    }

    /**
     * Used as a view modifier on the alert; when the view has no message TextView with that id, it
     * leaves the view as it is.
     */
    private static void alignMessageLeft(AlertController alertController, View view) {
        if (PatchProxy.proxy(new Object[]{alertController, view}, null, changeQuickRedirect, true, 3616, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = view.findViewById(com.dradenor.ai.R.id.iknow_alert_dialog_content_message);
        if (textView != null) {
            textView.setGravity(Gravity.START);
        }
    }

    /**
     * Dispatches on the button's state tag; taps that FastClickUtils reports as too fast are
     * ignored. State 0 starts a download, 1 installs (after an MD5 check when one is given), 3
     * retries up to the limit, and 2 (downloading) does nothing.
     */
    static void handleUpdateClick(File localApkFile, String source, AppUpdateStoreItem info, Button updateBtn, ProgressBar progressBar, TextView downloadProgressPercent, Activity topActivity, Dialog dialog, View v) {
        if (PatchProxy.proxy(new Object[]{localApkFile, source, info, updateBtn, progressBar, downloadProgressPercent, topActivity, dialog, v}, null, changeQuickRedirect, true, 3614, new Class[]{File.class, String.class, AppUpdateStoreItem.class, Button.class, ProgressBar.class, TextView.class, Activity.class, Dialog.class, View.class}, Void.TYPE).isSupported || FastClickUtils.isFastClick()) {
            return;
        }
        // Tag values come only from showUpdateDialog and updateButtonState, so they are always one
        // of the four documented states.
        int tag = ((Integer) v.getTag()).intValue();
        boolean exists = localApkFile.exists();
        logger.e("", "本地文件是否存在：" + exists + " state = " + tag);
        if (tag != 0) {
            if (tag != 1) {
                if (tag == 3) {
                    // Pre-increment, so the third retry tap is the one that gives up (see
                    // retryCount).
                    if (++retryCount >= 3) {
                        logger.e("downloadFail", "重试次数过多：" + retryCount);
                        showManualUpdateDialog(dialog, commonDialog, topActivity, info.updateUrl, true, info.isForceUpdate(), "");
                        return;
                    }
                    updateButtonState(2, updateBtn, progressBar, downloadProgressPercent, info.needUpdate);
                    downloadApk(topActivity, info, dialog, progressBar, downloadProgressPercent, localApkFile, updateBtn);
                    WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
                }
            } else {
                logger.e("updateBtn", info.packMd5 + "");
                WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
                if (TextUtils.isEmpty(info.packMd5)) {
                    installApk(v, dialog, localApkFile, topActivity, info);
                } else {
                    // The check runs asynchronously, so the button is disabled to block repeat
                    // taps. The callback re-enables it only if the activity is still alive.
                    v.setEnabled(false);
                    checkApkMd5(localApkFile, info.packMd5, new Md5Checker.Md5Listener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFinish(boolean isSuccess) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3625, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (!topActivity.isFinishing()) {
                                v.setEnabled(true);
                                if (isSuccess) {
                                    AppUpdateManager.installApk(v, dialog, localApkFile, topActivity, info);
                                    return;
                                }
                                // A file that fails verification is removed before a new download
                                // to the same path; File.delete returns false rather than throwing
                                // when the file is absent.
                                try {
                                    localApkFile.delete();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                AppUpdateManager.updateButtonState(2, updateBtn, progressBar, downloadProgressPercent, info.needUpdate);
                                AppUpdateManager.downloadApk(topActivity, info, dialog, progressBar, downloadProgressPercent, localApkFile, updateBtn);
                            }
                        }
                    });
                }
            }
        } else {
            WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
            EventLogger.logEvent("FORCE_UPDATE_CLICKED");
            // Moving to state 2 hides the button before the download starts, so a second tap can't
            // start another transfer.
            updateButtonState(2, updateBtn, progressBar, downloadProgressPercent, info.needUpdate);
            // With no local file, the whole download directory is wiped and pending transfers are
            // cancelled first. An existing file is kept and downloadApk writes to the same path.
            if (!exists) {
                clearDownloadCache(topActivity);
            }
            startTimeMs = ServerTimeUtils.getServerTimeMillis();
            downloadApk(topActivity, info, dialog, progressBar, downloadProgressPercent, localApkFile, updateBtn);
        }
    }

    /**
     * Releases the shared MD5 checker and zeroes the retry counter. It is called on dismissal,
     * after a successful install launch and from the manual-update buttons, so the next attempt
     * starts clean.
     */
    private static void resetUpdateState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Md5Checker md5Checker2 = md5Checker;
        if (md5Checker2 != null) {
            md5Checker2.release();
        }
        md5Checker = null;
        retryCount = 0;
    }

    // state: 0 not started, 1 downloaded, 2 downloading, 3 download failed
    private static void updateButtonState(int state, Button updateBtn, ProgressBar progressBar, TextView downloadProgressPercent, int needUpdate) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), updateBtn, progressBar, downloadProgressPercent, new Integer(needUpdate)}, null, changeQuickRedirect, true, 3607, new Class[]{Integer.TYPE, Button.class, ProgressBar.class, TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All three views are hidden first, and each state then shows only what it needs; the tag
        // is stored even for a value outside 0–3, which leaves everything hidden.
        updateBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        downloadProgressPercent.setVisibility(View.GONE);
        updateBtn.setTag(Integer.valueOf(state));
        if (state == 0) {
            updateBtn.setVisibility(View.VISIBLE);
            updateBtn.setText("");
        } else if (state == 1) {
            updateBtn.setVisibility(View.VISIBLE);
            updateBtn.setText("");
            WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
        } else if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
            downloadProgressPercent.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            updateBtn.setVisibility(View.VISIBLE);
            updateBtn.setText("");
            WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
        }
    }

    /**
     * Every caller shares the one lazily created checker, and the result arrives later through
     * md5Listener. Callers that disable the button re-enable it in the listener.
     */
    private static void checkApkMd5(File localApkFile, String packMd5, Md5Checker.Md5Listener md5Listener) {
        if (PatchProxy.proxy(new Object[]{localApkFile, packMd5, md5Listener}, null, changeQuickRedirect, true, 3608, new Class[]{File.class, String.class, Md5Checker.Md5Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (md5Checker == null) {
            md5Checker = new Md5Checker();
        }
        md5Checker.checkApk(localApkFile, packMd5, md5Listener);
    }

    /**
     * Downloads only when external storage is mounted and the app's external files directory
     * exists; otherwise it shows the no-sdcard message. Progress, success and error arrive through
     * the listener, and success leads to verification and install.
     */
    static void downloadApk(final Activity topActivity, final AppUpdateStoreItem info, Dialog dialog, final ProgressBar progressBar, final TextView downloadProgressPercent, final File localApkFile, final Button updateBtn) {
        if (PatchProxy.proxy(new Object[]{topActivity, info, dialog, progressBar, downloadProgressPercent, localApkFile, updateBtn}, null, changeQuickRedirect, true, 3609, new Class[]{Activity.class, AppUpdateStoreItem.class, Dialog.class, ProgressBar.class, TextView.class, File.class, Button.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("mounted".equals(Environment.getExternalStorageState()) && topActivity.getExternalFilesDir(null) != null) {
            logger.w("downloadApkAndInstall", "");
            FileDownloader.downloadFile(localApkFile, info.updateUrl, new DownloadCallbacks.DownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgress(int progress) {
                    if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 3627, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The value is shown both on the bar and as text, so progress 42 becomes
                    // "42%".
                    progressBar.setProgress(progress);
                    downloadProgressPercent.setText(progress + "%");
                    logger.w("downloadApkAndInstall", "" + progress);
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3628, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // State 1 is set first, so if install doesn't go ahead the user can still tap
                    // to install. Clearing ApkInstallInfo means a freshly downloaded file starts
                    // its install-attempt count at 1.
                    AppUpdateManager.updateButtonState(1, updateBtn, progressBar, downloadProgressPercent, info.needUpdate);
                    logger.e("onSuccess", "" + info.packMd5);
                    ApkInstallInfo.store(null);
                    if (TextUtils.isEmpty(info.packMd5)) {
                        WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
                        AppUpdateManager.installApk(updateBtn, dialog, localApkFile, topActivity, info);
                        return;
                    }
                    // A file that fails verification right after download is deleted and the user
                    // is sent to the manual-update dialog, with no automatic re-download.
                    updateBtn.setEnabled(false);
                    AppUpdateManager.checkApkMd5(localApkFile, info.packMd5, new Md5Checker.Md5Listener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFinish(boolean isSuccess) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3630, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (!topActivity.isFinishing()) {
                                updateBtn.setEnabled(true);
                                if (isSuccess) {
                                    WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
                                    long length = localApkFile.length();
                                    WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
                                    AppUpdateManager.installApk(updateBtn, dialog, localApkFile, topActivity, info);
                                    return;
                                }
                                try {
                                    localApkFile.delete();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                AppUpdateManager.logger.e("downloadOver", "下载完成之后检测文件损坏");
                                AppUpdateManager.showManualUpdateDialog(dialog, commonDialog, topActivity, info.updateUrl, true, info.isForceUpdate(), "");
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3629, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // State 3 brings the button back as a retry, and each tap there counts against
                    // retryCount.
                    ToastUtils.showToast(topActivity.getString(com.dradenor.ai.R.string.common_download_error));
                    AppUpdateManager.updateButtonState(3, updateBtn, progressBar, downloadProgressPercent, info.needUpdate);
                }
            });
            return;
        }
        CommonDialog.showMessage((Context) topActivity, (CharSequence) topActivity.getString(R.string.common_update_fail_no_sdcard), false);
    }

    private static long getElapsedSeconds() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3610, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long diff = ServerTimeUtils.getServerTimeMillis() - startTimeMs;
        if (diff > 0) {
            return diff / 1000;
        }
        return 0L;
    }

    /**
     * Deletes the external download directory when storage is available, then cancels every
     * FileDownloader transfer whether or not storage was available.
     */
    private static void clearDownloadCache(Activity topActivity) {
        if (PatchProxy.proxy(new Object[]{topActivity}, null, changeQuickRedirect, true, 3611, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("mounted".equals(Environment.getExternalStorageState()) && topActivity.getExternalFilesDir(null) != null) {
            FileUtil2.deleteDirectory(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.EXT_DOWNLOAD));
        }
        FileDownloader.cancelAll();
    }

    /**
     * Disables the button for two seconds to absorb repeated taps. It tracks install attempts per
     * file name in ApkInstallInfo and sends the user to the manual-update dialog once too many
     * attempts pile up; a successful installer launch resets the shared state.
     */
    private static void installApk(View updateBtn, Dialog dialog, File localApkFile, final Activity topActivity, AppUpdateStoreItem info) {
        if (PatchProxy.proxy(new Object[]{updateBtn, dialog, localApkFile, topActivity, info}, null, changeQuickRedirect, true, 3612, new Class[]{View.class, Dialog.class, File.class, Activity.class, AppUpdateStoreItem.class}, Void.TYPE).isSupported) {
            return;
        }
        updateBtn.setEnabled(false);
        updateBtn.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3631, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The delayed runnable may run after the activity is gone, so the button is
                // re-enabled only while it is alive.
                if (topActivity != null && !topActivity.isFinishing()) {
                    updateBtn.setEnabled(true);
                }
            }
        }, 2000);
        ApkInstallInfo installInfo = ApkInstallInfo.getStoreInfo();
        // Trace for one file name: launches 1–3 store counts 1, 2 and 3. The fourth call sees 3
        // and stores 4, the fifth sees 4 and stores 0 (both go to the manual dialog), and the
        // sixth sees 0, stores 1 and installs again. A different file name skips this check; the
        // name is replaced and the stored count keeps incrementing.
        if (installInfo != null && TextUtils.equals(installInfo.apkFileName, localApkFile.getName()) && installInfo.installCount >= 3) {
            logger.w("startInstallApk", "重试次数超过三次！！ " + installInfo.toString());
            if (installInfo.installCount >= 4) {
                installInfo.installCount = 0;
            } else {
                installInfo.installCount++;
            }
            ApkInstallInfo.store(installInfo);
            showManualUpdateDialog(dialog, commonDialog, topActivity, info.updateUrl, true, info.isForceUpdate(), "");
            return;
        }
        if (installInfo == null) {
            installInfo = new ApkInstallInfo(localApkFile.getName(), 1);
        } else {
            installInfo.apkFileName = localApkFile.getName();
            installInfo.installCount++;
        }
        logger.w("downloadApkAndInstall", "isApk == true  installInfo = " + installInfo.toString());
        // The count is saved before launching the installer, so the attempt is counted even if the
        // process does not return here.
        ApkInstallInfo.store(installInfo);
        // A false return from ActivityNavigator.installApk means the installer could not be
        // started, and the manual route is offered instead.
        if (!ActivityNavigator.installApk(topActivity, localApkFile)) {
            logger.w("downloadApkAndInstall", "installApk 失败");
            showManualUpdateDialog(dialog, commonDialog, topActivity, info.updateUrl, true, info.isForceUpdate(), "");
            return;
        }
        logger.w("downloadApkAndInstall", "");
        resetUpdateState();
    }

    /**
     * Returns at once if the activity is finishing. Otherwise it dismisses the update dialog and
     * builds an alert whose left button resets state and whose right button opens a market or the
     * download URL. downloadFail only controls whether the event calls are sent.
     */
    static void showManualUpdateDialog(final Dialog dialog, final CommonDialog commonDialog2, final Activity topActivity, final String updateUrl, final boolean downloadFail, final boolean isForceUpdate, final String source) {
        if (PatchProxy.proxy(new Object[]{dialog, commonDialog2, topActivity, updateUrl, new Byte(downloadFail ? (byte) 1 : 0), new Byte(isForceUpdate ? (byte) 1 : 0), source}, null, changeQuickRedirect, true, 3613, new Class[]{Dialog.class, CommonDialog.class, Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported || topActivity.isFinishing()) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        logger.e("manualUpdate", "手动升级弹窗=" + isForceUpdate + " pos=" + source);
        AlertDialog alertDialog = commonDialog2.createAlertDialog((Context) topActivity, topActivity.getString(R.string.common_tip), topActivity.getString(R.string.user_manual_upgrade_cancel), topActivity.getString(R.string.user_manual_upgrade_ok), new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3632, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                logger.e("manualUpdate", "用户点了暂不下载！！！");
                resetUpdateState();
            }

            @Override
            public void OnRightButtonClick() {
                boolean goToMarket;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3633, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                logger.e("manualUpdate", "用户点了跳应用市场下载！isForceUpdate=" + isForceUpdate);
                int res = 0;
                // For a forced update when AppstoreRouter.INSTANCE.isZYBPad() is true, the
                // router's store URL is opened, with a toast on failure. The alert is then rebuilt
                // with downloadFail false, skipping the reset below.
                if (isForceUpdate && AppstoreRouter.INSTANCE.isZYBPad()) {
                    boolean open = ActivityNavigator.openUrl(AppstoreRouter.INSTANCE.getZybAppStoreUrl(), AppVersion.getTopActivity());
                    logger.e("manualUpdate", "用户点了跳作业帮应用市场下载！+" + open);
                    if (!open) {
                        ToastUtils.showText((CharSequence) "请去应用市场下载~");
                    }
                    if (downloadFail) {
                        WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
                    }
                    AppUpdateManager.showManualUpdateDialog(dialog, commonDialog2, topActivity, updateUrl, false, true, source);
                    return;
                } else if (!isForceUpdate || !AppStoreRouter.goToMarket(topActivity)) {
                    goToMarket = false;
                } else {
                    goToMarket = true;
                }
                logger.e("manualUpdate", "跳转到应用市场：" + goToMarket);
                if (!goToMarket) {
                    // res is 1 when the browser opened the URL and 2 when it did not; only 2 shows
                    // the download-error toast.
                    res = ActivityNavigator.openUrl(updateUrl, topActivity) ? 1 : 2;
                    if (res == 2) {
                        logger.e("manualUpdate", "");
                        ToastUtils.showToast(topActivity.getString(com.dradenor.ai.R.string.common_download_error));
                    } else {
                        logger.e("manualUpdate", "跳转到浏览器：成功");
                    }
                }
                if (downloadFail) {
                    WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
                }
                // After reset, the alert is rebuilt with downloadFail false, so the
                // download-failure events are not sent again for the rebuilt alert.
                AppUpdateManager.resetUpdateState();
                AppUpdateManager.showManualUpdateDialog(dialog, commonDialog2, topActivity, updateUrl, false, isForceUpdate, source);
            }
        }, topActivity.getString(R.string.user_manual_upgrade));
        // A forced-update alert can't be cancelled by back or an outside touch; an optional one
        // can.
        alertDialog.setCancelable(!isForceUpdate);
        alertDialog.setCanceledOnTouchOutside(!isForceUpdate);
        if (downloadFail) {
            WorkEventUtils.sendEventData("", "", "", "", "", new String[]{});
        }
    }
}
