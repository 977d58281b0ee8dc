/*
 * Sets the GuardDownloader switch from an experiment and, if the switch is on, starts the
 * DashVader Rust core. The core is started inside a TaskExecutor task. That task registers a log
 * callback with DashVaderProcessClient, schedules a CDN rules push, builds a core config pointing
 * at the app's databases directory, and calls DashVaderAndroid.prepare. The CDN push reads the
 * back-host rules file from disk, parses it into CDNBackHostRules, and passes only its rules map
 * as JSON to DashVaderAndroid.updateCdnList. The switch is set before anything checks it, so the
 * debug toast and the enabled gate both see this run's decision.
 */
package com.baidu.homework.launch.task;

import android.app.Application;
import android.os.Build;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.CdnManager;
import com.baidu.homework.common.task.Task;
import com.baidu.homework.common.task.TaskExecutor;
import com.baidu.homework.livecommon.config.ExperimentKeys;
import com.baidu.homework.livecommon.config.ExperimentManager;
import com.baidu.homework.livecommon.util.GsonUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.homework.launchmanager.config.LaunchSwitch;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.dashvader.DashVaderAndroid;
import com.zbk.dashvader.DashVaderProcessClient;
import com.syronix.guarddownloader.GuardDownloader;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.net.cdn.bean.CDNBackHostRules;
import com.dradenor.net.cdn.util.CDNUtil;

import java.io.File;

import zyb.okhttp3.cronet.CronetLog;

/**
 * 初始化 DashVader（Rust core）
 */
public class DashVaderInitTask extends LaunchTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DashVaderInitTask() {
        super("DashVaderTask");
    }

    @Override
    public int getProcessType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11731, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Returns 2 when running in the live process and 1 in any other process.
        return YKPocess.isLiveProcess() ? 2 : 1;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11732, new Class[0], void.class).isSupported) {
            return;
        }

        // Only a match value of exactly 1 enables the downloader; 0 or any other value turns it
        // off for this run.
        long matchCode = ExperimentManager.getExperiment(ExperimentKeys.RoomEntry.room_entry_guard_switch_v1).match;
        GuardDownloader.setEnabled(matchCode == 1);

        if (BaseApplication.isQaOrDebug()) {
            // 开发模式，本地弹窗提示一下
            if (YKPocess.isLiveProcess() || LaunchSwitch.INSTANCE.isDelayed()) {
                // The toast is posted with a 4000 ms delay and reads GuardDownloader.isEnabled()
                // when it fires, not when it is scheduled.
                TaskExecutor.postDelayed(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11737, new Class[0], void.class).isSupported) {
                            return;
                        }

                        ToastUtils.show("dashvader开关：" + (GuardDownloader.isEnabled() ? "打开" : "关闭"));
                    }
                }, 4000);
            }
        }

        // When the switch is off, this log line is the only further effect: no log callback, no
        // CDN push and no core prepare.
        if (!GuardDownloader.isEnabled()) {
            GuardDownloader.log("initDashVader", "开关未开启，不执行rust初始化");
            return;
        }

        TaskExecutor.execute(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11738, new Class[0], void.class).isSupported) {
                    return;
                }

                GuardDownloader.log("initDashVader", (YKPocess.isLiveProcess() ? "直播进程" : "主进程") + "初始化");

                // Core log records are forwarded to GuardDownloader.log, and the exception object
                // is passed along only when the error flag is set.
                DashVaderProcessClient.getInstance().addCallback(new DashVaderProcessClient.ClientCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLogRecord(String tag, String msg, boolean error, Object exception) {
                        if (PatchProxy.proxy(new Object[]{tag, msg, new Byte(error ? (byte) 1 : (byte) 0), exception}, this, changeQuickRedirect, false, 11740, new Class[]{String.class, String.class, boolean.class, Object.class}, void.class).isSupported) {
                            return;
                        }

                        if (error) {
                            GuardDownloader.log(tag, msg, exception);
                        } else {
                            GuardDownloader.log(tag, msg);
                        }
                    }
                });

                // The delayed-launch flag chooses two things. It sets the CDN delay, 3000 ms
                // instead of 0, and it sets the database name, "airclass.db" instead of an empty
                // string.
                boolean isForeProgress = LaunchSwitch.INSTANCE.isDelayed();

                // The CDN push is only posted here, not run inline, so it does not block the
                // prepare call below.
                scheduleCdnUpdate(isForeProgress ? 3000 : 0);

                // 初始化数据库存储路径
                Application application = AppContextHolder.getApplication();
                String path;
                boolean isNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
                // From API 24, getDataDir() gives the app data directory. Older versions derive
                // the same directory as the parent of getFilesDir(). Both then append
                // "/databases".
                if (isNewApi) {
                    // android 7.0 后DataDir api修改
                    path = application.getDataDir().toString() + "/databases";
                } else {
                    path = application.getFilesDir().getParent() + "/databases";
                }

                GuardDownloader.log("initDashVader", "dash初始化，dir = " + path);

                // Passes the platform "android", the databases path, the database name (empty
                // unless launch is delayed), and an empty final argument.
                String config = DashVaderAndroid.createCoreConfigJson("android", path, isForeProgress ? "airclass.db" : "", "");

                GuardDownloader.log("initDashVader", "dash初始化，config = " + config);

                // The prepare callback routes every core message into GuardDownloader.log under
                // the "rust_core" tag and always returns 0.
                DashVaderAndroid.prepare(config, msg -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 11739, new Class[]{String.class}, int.class);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }

                    GuardDownloader.log("rust_core", msg);
                    return 0;
                });
            }
        });
    }

    private void scheduleCdnUpdate(int delay) {
        if (PatchProxy.proxy(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 11733, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        // The task first waits the given delay through postDelayed, then hands the file read to
        // TaskExecutor.execute. With a delay of 0 it is still posted rather than run at once.
        TaskExecutor.postDelayed(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11741, new Class[0], void.class).isSupported) {
                    return;
                }

                TaskExecutor.execute(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11742, new Class[0], void.class).isSupported) {
                            return;
                        }

                        // If the rules file is missing, unreadable or unparsable, updateCdnList
                        // receives an empty string.
                        DashVaderAndroid.updateCdnList(loadCdnRules(CdnManager.instance.getDiskBackHostRulesPath()));
                    }
                });
            }
        }, delay);
    }

    private String loadCdnRules(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 11734, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The read and the parse are caught separately, and each logs its Throwable through
        // CronetLog. Any failure ends in an empty string, never an exception.
        String content = "";
        try {
            File file = new File(path);
            // A missing file leaves content empty, so parsing is skipped.
            if (file.exists()) {
                content = CDNUtil.readFile(file);
            }
        } catch (Throwable e) {
            CronetLog.logError(e);
        }

        if (content.isEmpty()) {
            return "";
        }

        try {
            CDNBackHostRules cdnBackHostRules = CDNBackHostRules.fromJson(content);
            // Only the rules map is re-serialized with the shared Gson; any other fields of
            // CDNBackHostRules are dropped.
            return GsonUtils.getGson().toJson(cdnBackHostRules.getRulesMap());
        } catch (Throwable e) {
            CronetLog.logError(e);
        }

        return "";
    }
}
