/*
 * Shows an in-app update panel inside a caller-supplied ViewGroup and moves it through checking,
 * downloading, verifying and installing an APK. showUpdateDialog builds the panel and chooses one
 * of two paths. Store-listed items send the button to jumpToMarket, and all other items route
 * clicks through handleUpdateClick, which acts on the state integer that setUpdateButtonState
 * keeps in the button's tag. Downloads run through checkPermissionAndDownload, and finished files
 * are checked by verifyMd5 when an MD5 is given before installDownloadedApk hands them to the
 * system installer. Repeated failures fall back to showManualUpdateDialog, and the dialog, the MD5
 * checker and the retry counter are static fields shared by every call.
 */
package com.baidu.homework.live.apkupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.activity.live.update.AppStoreRouter;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.activity.live.update.Md5Checker;
import com.baidu.homework.common.statistics.StatisticsHelper;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.utils.SystemUtils;
import com.baidu.homework.livecommon.LiveActivityManager;
import com.baidu.homework.livecommon.event.LiveEventLogger;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ToastUtil;
import com.baidu.homework.livecommon.util.ClickUtil;
import com.baidu.homework.utils.DownloadTask;
import com.baidu.homework.utils.ApkDownloader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;
import com.syronix.common.logger.CommonLogger;

import java.io.File;

public class ApkUpdateDialog {

    /**
     * Read by every PatchProxy.proxy guard in this class; when a guard reports the call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One dialog, shared by the unsupported-device message and the manual update prompt;
     * showUpdateDialog builds no new panel while it is showing.
     */
    private static CommonDialog updateChecker;
    /**
     * Created lazily by verifyMd5 and dropped by releaseMd5Checker, so one checker is reused by
     * all the checks of a flow until something ends that flow.
     */
    private static Md5Checker md5Checker;
    public static CommonLogger logger;
    /**
     * Counts downloads retried from the failed state. It is reset to 0 whenever a panel is built,
     * and the third retry click opens the manual prompt instead of downloading again.
     */
    private static int retryCount;
    /**
     * Holds the source passed to the latest showUpdateDialog call.
     */
    private static String updateSource;

    static {
        updateChecker = new CommonDialog();
        logger = new CommonLogger("apkDownload_home", true);
        retryCount = 0;
        updateSource = "";
    }

    /**
     * 展示更新框
     */
    public static void showUpdateDialog(final ViewGroup group, final AppUpdateStoreItem item, String source) {
        // Returns without building anything while the shared dialog is up, so a manual-update or
        // store message is not covered by a fresh panel.
        if (PatchProxy.proxy(new Object[]{group, item, source}, null, changeQuickRedirect, true, 15876, new Class[]{ViewGroup.class, AppUpdateStoreItem.class, String.class}, Void.TYPE).isSupported || updateChecker.isShowing()) {
            return;
        }
        // The panel is inflated against the top activity rather than the group's own context; if
        // no activity is on top, nothing is shown.
        final Activity activity = LiveActivityManager.getTopActivity();
        if (activity == null) {
            return;
        }
        final View view = View.inflate(activity, R.layout.live_update_dialog_layout, null);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.live_update_progress);
        final TextView progressText = (TextView) view.findViewById(R.id.live_update_tv);
        ImageView imgView = (ImageView) view.findViewById(R.id.update_image);
        // needUpdate == 1 marks a forced update: it selects the forced icon here and, further
        // down, removes every way to close the panel.
        if (item.needUpdate == 1) {
            imgView.setImageResource(R.drawable.live_force_update_icon);
        } else {
            imgView.setImageResource(R.drawable.live_update_icon);
        }
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        // Each new panel starts with a fresh retry budget, whatever happened in an earlier
        // showing.
        retryCount = 0;
        updateSource = source;
        // The cache file is named from the MD5 of the download URL, so a given URL always maps to
        // the same file in the download directory, and a file left by an earlier showing can be
        // found and reused.
        final String fileName = "" + StringUtils.md5(item.updateUrl) + ".apk";
        final File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.EXT_DOWNLOAD), fileName);
        final Button updateBtn = (Button) view.findViewById(R.id.live_update_btn);
        boolean inGuideStoreList = item.inGuideStoreList();
        // Items on the store guide list never download in-app; their button only opens the app
        // store.
        if (inGuideStoreList) {
            updateBtn.setText("去应用商店升级");
            updateBtn.setOnClickListener(v -> jumpToMarket(view, activity, v));
        } else {
            updateBtn.setText("");
            // Tag 0 is the initial upgrade state. handleUpdateClick casts the tag back to int, so
            // it must already hold an Integer before the first click.
            updateBtn.setTag(0);
            updateBtn.setOnClickListener(v -> handleUpdateClick(file, source, item, updateBtn, progressBar, progressText, activity, group, v));
        }
        if (item.needUpdate == 1) {
            view.setOnClickListener(null);//不在这里消失
            // A forced update hides the close icon and leaves the background without a listener,
            // so the user cannot dismiss the panel.
            view.findViewById(R.id.live_update_close_img).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.live_update_close_img).setVisibility(View.VISIBLE);
            // Closing with the icon records the task id under KEY_LIVE_UPDATE_ID, deletes any
            // cached APK and releases the checker.
            view.findViewById(R.id.live_update_close_img).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15892, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    group.removeAllViews();
                    group.setVisibility(View.GONE);
                    LivePreferenceUtils.put(LiveCommonPreference.KEY_LIVE_UPDATE_ID, item.taskId);
                    LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
                    if (file.exists()) {
                        ApkDownloader.deleteFile(file.getAbsolutePath());
                    }
                    releaseMd5Checker();
                }
            });
            // Tapping the background also dismisses the panel, deletes the cached file and
            // releases the checker, but unlike the close icon it does not record the task id.
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15893, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    group.removeAllViews();
                    group.setVisibility(View.GONE);
                    if (file.exists()) {
                        ApkDownloader.deleteFile(file.getAbsolutePath());
                    }
                    releaseMd5Checker();
                }
            });
            // An empty listener on the content block consumes taps on the panel body, so they do
            // not reach the background listener and dismiss the panel.
            view.findViewById(R.id.live_common_update_llyt).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                }
            });
        }

        TextView titleText = (TextView) view.findViewById(R.id.live_update_title);
        titleText.setText(item.updateTitle);
        TextView contentText = (TextView) view.findViewById(R.id.live_update_content);
        contentText.setText(item.updateDesc);
        // Any earlier content in the group is cleared before the new panel is attached.
        group.removeAllViews();

        StatisticsHelper.log("FORCE_UPDATE_SHOW");

        // With no MD5 to check, the panel is attached at once. Otherwise it is attached only after
        // the cached file has been checked, and not at all if the activity is finishing by then.
        if (inGuideStoreList || TextUtils.isEmpty(item.packMd5)) {
            group.addView(view);
        } else {
            // The button stays disabled until the check reports back, so no click can start a
            // download in the meantime.
            updateBtn.setEnabled(false);
            verifyMd5(file, item.packMd5, new Md5Checker.Md5Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFinish(boolean isSuccess) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15894, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (activity.isFinishing()) {
                        return;
                    }
                    group.addView(view);
                    updateBtn.setEnabled(true);
                    // A cached file that matches the MD5 moves the button straight to the install
                    // state, skipping the download.
                    if (isSuccess) {
                        setUpdateButtonState(1, updateBtn, progressBar, progressText, item.needUpdate);
                    } else {
                        // A failed check with no file on disk stores null as the install record. A
                        // failed check on an existing file leaves the button in the upgrade state,
                        // and the next download writes to the same path.
                        if (!file.exists()) {
                            ApkInstallInfo.store(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the app store through AppStoreRouter. If that reports failure, it shows the shared
     * dialog with a message listing manual ways to get the new version, left-aligned through the
     * builder's view modifier.
     */
    private static void jumpToMarket(View view, Activity activity, View v) {
        if (PatchProxy.proxy(new Object[]{view, activity, v}, null, changeQuickRedirect, true, 15885, new Class[]{View.class, Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isJump = AppStoreRouter.goToMarket(view.getContext(), true);
        logger.e("jumpMarket", "" + isJump);
        if (!isJump) {
            //弹窗
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setViewModifier((controller, dialogView) -> alignMessageLeft(controller, dialogView));
            updateChecker.show(activity, "", null, "", null,
                    "该设备当前不支持应用内自动升级，为了您能继续顺畅使用App，您可以尝试通过以下方式获取最新版本：\n" +
                            "1、手动前往应用商店安装更新\n" +
                            "2、找辅导老师获取最新版安装链接\n" +
                            "3、卸载App后重新下载新版本", true, true, null, builder);
        }
    }

    /**
     * Left-aligns the dialog's message text; a view tree without that message id is left
     * unchanged.
     */
    private static void alignMessageLeft(AlertController controller, View dialogView) {
        if (PatchProxy.proxy(new Object[]{controller, dialogView}, null, changeQuickRedirect, true, 15886, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView mMessageView = (TextView) dialogView.findViewById(R.id.iknow_alert_dialog_content_message);
        if (mMessageView != null) {
            mMessageView.setGravity(Gravity.START);
        }
    }

    /**
     * 处理点击事件
     */
    private static void handleUpdateClick(File file, String source, AppUpdateStoreItem item, Button updateBtn, ProgressBar progressBar,
                                          TextView progressText, Activity activity, ViewGroup group, View v) {
        // ClickUtil.isFastClick drops rapid repeat taps, so a double tap cannot start two
        // downloads or two installs.
        if (PatchProxy.proxy(new Object[]{file, source, item, updateBtn, progressBar, progressText, activity, group, v}, null, changeQuickRedirect, true, 15884, new Class[]{File.class, String.class, AppUpdateStoreItem.class, Button.class, ProgressBar.class, TextView.class, Activity.class, ViewGroup.class, View.class}, Void.TYPE).isSupported || ClickUtil.isFastClick()) {
            return;
        }
        // The tag written by setUpdateButtonState selects the action. State 2 (downloading) has no
        // case of its own because the button is hidden while downloading.
        int state = (int) v.getTag();
        boolean isApkExist = file.exists();
        logger.e("", "本地文件是否存在：" + isApkExist + " state = " + state);
        switch (state) {
            case 0:
                LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
                StatisticsHelper.log("FORCE_UPDATE_CLICKED");
                setUpdateButtonState(2, updateBtn, progressBar, progressText, item.needUpdate);
                // The directory is prepared only when no cached file exists, but the download is
                // started either way.
                if (!isApkExist) {
                    prepareDownloadDir(activity);
                }
                checkPermissionAndDownload(activity, item, group, progressBar, progressText, file, updateBtn);
                break;
            case 1:
                logger.e("updateBtn", "" + item.packMd5);
                LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
                // With an MD5, the file is checked again before installing, and the button stays
                // disabled until the result arrives so the install cannot be triggered twice.
                if (!TextUtils.isEmpty(item.packMd5)) {
                    v.setEnabled(false);
                    verifyMd5(file, item.packMd5, new Md5Checker.Md5Listener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFinish(boolean isSuccess) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15891, new Class[]{boolean.class}, Void.TYPE).isSupported || activity.isFinishing()) {
                                return;
                            }
                            v.setEnabled(true);
                            if (isSuccess) {
                                installDownloadedApk(group, file, activity, item);
                            } else {
                                //md5检测失败，文件删除，重新下载
                                try {
                                    file.delete();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // Here a failed check deletes the file and starts a fresh
                                // download, whereas a failed check right after a download goes to
                                // the manual prompt.
                                setUpdateButtonState(2, updateBtn, progressBar, progressText, item.needUpdate);
                                checkPermissionAndDownload(activity, item, group, progressBar, progressText, file, updateBtn);
                            }
                        }
                    });
                } else {
                    installDownloadedApk(group, file, activity, item);
                }
                break;
            case 3:
                // Example: the first and second clicks in the failed state set retryCount to 1 and
                // 2 and download again; the third click sets it to 3 and shows the manual prompt.
                retryCount++;
                if (retryCount >= 3) {
                    logger.e("downloadFail", "重试次数过多：" + retryCount);
                    showManualUpdateDialog(group, updateChecker, activity, item.updateUrl, true, item.isForceUpdate(), "");
                } else {
                    setUpdateButtonState(2, updateBtn, progressBar, progressText, item.needUpdate);
                    checkPermissionAndDownload(activity, item, group, progressBar, progressText, file, updateBtn);
                    LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
                }
                break;
            default:
                break;
        }
    }

    /**
     * 准备下载APK相关目录
     */
    private static void prepareDownloadDir(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 15877, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The download directory is created only when external storage is mounted and the app's
        // external files dir exists; the downloader cache is cleared in every case.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && activity.getExternalFilesDir(null) != null) {
            FileUtils.ensureDir(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.EXT_DOWNLOAD));
        }
        ApkDownloader.clearCache();
    }

    /**
     * 更新按钮状态
     * state: 0-升级，1-安装， 2-下载， 3-下载失败
     */
    private static void setUpdateButtonState(int state, Button updateBtn, ProgressBar progressBar, TextView progressText, int needUpdate) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), updateBtn, progressBar, progressText, new Integer(needUpdate)}, null, changeQuickRedirect, true, 15878, new Class[]{Integer.TYPE, Button.class, ProgressBar.class, TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Everything is hidden first so that each state shows only its own views. An unknown state
        // leaves all three hidden while still storing its value in the tag.
        updateBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        // The stored tag is what handleUpdateClick reads on the next click to decide what that
        // click does.
        updateBtn.setTag(state);
        switch (state) {
            case 0:
                updateBtn.setVisibility(View.VISIBLE);
                updateBtn.setText("");
                break;
            case 1:
                updateBtn.setVisibility(View.VISIBLE);
                updateBtn.setText("");
                LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
                break;
            case 2:
                // While downloading, progress is shown in place of the button, which also keeps
                // the button from being clicked.
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                break;
            case 3:
                updateBtn.setVisibility(View.VISIBLE);
                updateBtn.setText("");
                LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
                break;
            default:
                break;
        }
    }

    private static void verifyMd5(File file, String packMd5,
                                  Md5Checker.Md5Listener listener) {
        // Passes the file, the expected MD5 and the listener to the shared checker, creating the
        // checker first if a release has cleared it.
        if (PatchProxy.proxy(new Object[]{file, packMd5, listener}, null, changeQuickRedirect, true, 15879, new Class[]{File.class, String.class, Md5Checker.Md5Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (md5Checker == null) {
            md5Checker = new Md5Checker();
        }
        md5Checker.checkApk(file, packMd5, listener);
    }

    /**
     * 检测权限并开始下载
     */
    private static void checkPermissionAndDownload(Activity activity, AppUpdateStoreItem item, ViewGroup group, ProgressBar progressBar, TextView progressText, File file, Button updateBtn) {
        if (PatchProxy.proxy(new Object[]{activity, item, group, progressBar, progressText, file, updateBtn}, null, changeQuickRedirect, true, 15880, new Class[]{Activity.class, AppUpdateStoreItem.class, ViewGroup.class, ProgressBar.class, TextView.class, File.class, Button.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionHelper.requestPermissions(activity, new String[]{},
                activity.getString(R.string.permission_storage),
                new PermissionHelper.PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void hasPermissions() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15895, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // hasPermissions delegates to confirm, so both granted paths start the
                        // download the same way.
                        confirm();
                    }

                    @Override
                    public void confirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15896, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Without mounted external storage or an external files dir, no download
                        // starts, and a no-SD-card message is shown instead.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                                && activity.getExternalFilesDir(null) != null) {

                            logger.w("downloadApkAndInstall", "");

                            ApkDownloader.download(file, item.updateUrl, new DownloadTask.DownloadListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onProgress(int process) {
                                    if (PatchProxy.proxy(new Object[]{process}, this, changeQuickRedirect, false, 15897, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // process is shown as a percentage; for example, 42 sets the
                                    // bar to 42 and the text to 42%.
                                    progressBar.setProgress(process);
                                    progressText.setText(process + "%");
                                    logger.w("downloadApkAndInstall", "" + process);
                                }

                                @Override
                                public void onSuccess() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15898, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Moving to the install state makes the button visible again,
                                    // and it is disabled below for as long as the MD5 check runs.
                                    setUpdateButtonState(1, updateBtn, progressBar, progressText, item.needUpdate);
                                    logger.e("onSuccess", "" + item.packMd5);
                                    // A fresh download stores null as the install record before
                                    // installDownloadedApk starts counting install attempts.
                                    ApkInstallInfo.store(null);
                                    if (!TextUtils.isEmpty(item.packMd5)) {
                                        updateBtn.setEnabled(false);
                                        verifyMd5(file, item.packMd5, new Md5Checker.Md5Listener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onFinish(boolean isSuccess) {
                                                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15900, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (activity.isFinishing()) {
                                                    return;
                                                }
                                                updateBtn.setEnabled(true);
                                                if (isSuccess) {
                                                    LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
                                                    installDownloadedApk(group, file, activity, item);
                                                } else {
                                                    //md5检测失败，文件删除，重新下载
                                                    try {
                                                        file.delete();
                                                    } catch (Exception e1) {
                                                        e1.printStackTrace();
                                                    }
                                                    logger.e("downloadOver", "下载完成之后检测文件损坏");
                                                    // A corrupt file right after downloading is not
                                                    // downloaded again here; the manual prompt offers
                                                    // the store or a browser instead.
                                                    showManualUpdateDialog(group, updateChecker, activity, item.updateUrl, true, item.isForceUpdate(), "");
                                                }
                                            }
                                        });
                                    } else {
                                        LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
                                        installDownloadedApk(group, file, activity, item);
                                    }

                                }

                                @Override
                                public void onError() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15899, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ToastUtil.showToast(activity.getString(R.string.common_download_error));
                                    // State 3 makes the next button click a retry, which
                                    // retryCount counts.
                                    setUpdateButtonState(3, updateBtn, progressBar, progressText, item.needUpdate);
                                }
                            });
                        } else {
                            DialogUtil.showMessage((Context) activity, (CharSequence) activity.getString(R.string.common_update_fail_no_sdcard), false);
                        }
                    }
                });

    }


    /**
     * Guards the system installer with a per-file attempt count kept in ApkInstallInfo, so a file
     * that keeps failing to install sends the user to the manual prompt.
     */
    private static void installDownloadedApk(ViewGroup group, File file, Activity activity, AppUpdateStoreItem item) {
        if (PatchProxy.proxy(new Object[]{group, file, activity, item}, null, changeQuickRedirect, true, 15881, new Class[]{ViewGroup.class, File.class, Activity.class, AppUpdateStoreItem.class}, Void.TYPE).isSupported) {
            return;
        }
        ApkInstallInfo installInfo = ApkInstallInfo.getStoreInfo();
        //重试最大三次，然后弹窗
        if (installInfo != null && TextUtils.equals(installInfo.apkFileName, file.getName()) && installInfo.installCount >= 3) {
            logger.w("startInstallApk", "重试次数超过三次！！ " + installInfo.toString());
            if (installInfo.installCount >= 6) {
                installInfo.installCount = 0;
            } else {
                installInfo.installCount++;
            }
            ApkInstallInfo.store(installInfo);
            showManualUpdateDialog(group, updateChecker, activity, item.updateUrl, true, item.isForceUpdate(), "");
            return;
        }
        //没有记录则新建，否则更新文件名并累加安装次数
        if (installInfo == null) {
            installInfo = new ApkInstallInfo(file.getName(), 1);
        } else {
            // A record for another file keeps its count. For example, a carried-over count of 5
            // becomes 6 under the new name, so the next call for that file resets the count to 0
            // and shows the prompt.
            installInfo.apkFileName = file.getName();
            installInfo.installCount++;
        }
        logger.w("downloadApkAndInstall", "isApk == true  installInfo = " + installInfo.toString());
        // The record is stored before installApk runs, so the attempt counts even when the
        // installer fails to start.
        ApkInstallInfo.store(installInfo);
        if (!SystemUtils.installApk(activity, file)) {
            logger.w("downloadApkAndInstall", "installApk 失败");
            showManualUpdateDialog(group, updateChecker, activity, item.updateUrl, true, item.isForceUpdate(), "");
        } else {
            logger.w("downloadApkAndInstall", "");
            // Only a started installer ends the flow here by releasing the checker; a failed start
            // hands over to the manual prompt.
            releaseMd5Checker();
        }
    }

    /**
     * 手动更新弹框
     */
    static void showManualUpdateDialog(final ViewGroup group, final DialogUtil dialog, final Activity activity, final String url, final boolean isInit, final boolean isForceUpdate, String updateSource) {
        // Also skipped when the activity is finishing, because the dialog is shown on that
        // activity.
        if (PatchProxy.proxy(new Object[]{group, dialog, activity, url, new Byte(isInit ? (byte) 1 : (byte) 0), new Byte(isForceUpdate ? (byte) 1 : (byte) 0), updateSource}, null, changeQuickRedirect, true, 15882, new Class[]{ViewGroup.class, DialogUtil.class, Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported || activity.isFinishing()) {
            return;
        }
        // The panel is removed first, so the prompt replaces it instead of sitting on top of it.
        group.removeAllViews();
        group.setVisibility(View.GONE);
        dialog.show((Context) activity, activity.getString(R.string.common_tip),
                activity.getString(R.string.user_manual_upgrade_cancel), activity.getString(R.string.user_manual_upgrade_ok), new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15901, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        logger.e("manualUpdate", "用户点了暂不下载！！！");
                        releaseMd5Checker();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15902, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        logger.e("manualUpdate", "用户点了跳应用市场下载！isForceUpdate=" + isForceUpdate);
                        boolean jumpMarketSuccess = false;
                        int toStage = 0;
                        // Only forced updates try the app store. Otherwise, or when the store
                        // cannot be opened, the URL is opened in a browser, with an error toast if
                        // that fails too.
                        if (isForceUpdate) {
                            jumpMarketSuccess = AppStoreRouter.goToMarket(activity);
                        }
                        logger.e("manualUpdate", "跳转到应用市场：" + jumpMarketSuccess);
                        if (!jumpMarketSuccess) {
                            boolean openInBrowserSuccess = SystemUtils.openInBrowser(url, activity);
                            if (!openInBrowserSuccess) {
                                logger.e("manualUpdate", "");
                                ToastUtil.showToast(activity.getString(R.string.common_download_error));
                                toStage = 2;
                            } else {
                                logger.e("manualUpdate", "跳转到浏览器：成功");
                                toStage = 1;
                            }
                        }

                        // isInit is true only for the first showing, so the events tied to it are
                        // logged once per prompt chain and not on re-shows.
                        if (isInit) {
                            LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
                        }
                        releaseMd5Checker();
                        // After the right button the prompt is shown again, so the user can still
                        // retry the store or browser; the left button ends the chain.
                        showManualUpdateDialog(group, dialog, activity, url, false, isForceUpdate, updateSource);

                    }
                }, activity.getString(R.string.user_manual_upgrade));

        if (isInit) {
            LiveEventLogger.onEvent("", "", "", "", "", new String[]{});
        }
    }

    /**
     * Releases the checker and clears the field, so the next verifyMd5 builds a new one; when no
     * checker exists, only the field is cleared.
     */
    private static void releaseMd5Checker() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (md5Checker != null) {
            md5Checker.release();
        }
        md5Checker = null;
    }
}
