/*
 * Loads base configuration at launch. execute runs the crash hold-up installer, directory setup,
 * Robust hotfix service, module loading, a cold-boot tracker and an activity tracker in a fixed
 * order, logging start and end under "DispatcherLog". Priority is 2 in the live process and the
 * base priority elsewhere. Only initHotfix and initModules catch their own errors, so a failure in
 * those two does not stop the later steps.
 */
package com.baidu.homework.launch.task;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.baidu.homework.activity.live.web.deer.router.ActivityTracker;
import com.baidu.homework.base.ActivityLifecycleTracker;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.CrashHoldUp;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.module.ModuleManager;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.homework.launchmanager.config.LaunchConfig;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hotfix.HotfixManager;
import com.dradenor.communication.core.YKPocess;

/**
 * 功能描述：基础配置加载任务
 */
public class ConfigTask extends LaunchTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getPriority() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11682, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (YKPocess.isLiveProcess()) {
            return 2;
        }
        return super.getPriority();
    }

    public ConfigTask() {
        super("BaseConfigTask");
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11683, new Class[0], Void.TYPE).isSupported) {
            Log.v("DispatcherLog", "BaseConfigTask run start");
            // The steps run one after another. An exception escaping initExceptionMonitor,
            // initDirectories, registerColdBootTracker or registerDeerRouter aborts every step
            // after it.
            initExceptionMonitor();
            initDirectories();
            initHotfix();
            initModules();
            registerColdBootTracker();
            registerDeerRouter();
            Log.v("DispatcherLog", "BaseConfigTask run end");
        }
    }

    private void registerDeerRouter() {
        // Only the process that LaunchConfig reports as the main one gets the ActivityTracker
        // callbacks.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11684, new Class[0], Void.TYPE).isSupported && LaunchConfig.instance.isMainProcess()) {
            BaseApplication.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    private void initExceptionMonitor() {
        // CrashHoldUp is installed only when all three conditions hold: the exception switch
        // matches 1, the build is neither QA nor debug, and the device runs below Android 12
        // (VERSION_CODES.S, API 31).
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11685, new Class[0], Void.TYPE).isSupported && SwitchConfig.getSwitch(SwitchKey.keyExceptionSwitch).match == 1 && !BaseApplication.isQaOrDebug() && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            CrashHoldUp.installer.install(BaseApplication.getApplication());
        }
    }

    private void initHotfix() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11686, new Class[0], Void.TYPE).isSupported) {
            try {
                // Throwable, not just Exception, is caught, so a hotfix init error cannot stop
                // module loading or the trackers that follow.
                HotfixManager.initRobustService(BaseApplication.getApplication());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    private void registerColdBootTracker() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11687, new Class[0], Void.TYPE).isSupported) {
            long elapsedRealtime = SystemClock.elapsedRealtime() - BaseApplication.mColdBootStartTime;
            if (EventLogger.isEnabled()) {
                EventLogger.log("BOOT", String.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
            }
            // Each call registers another ActivityLifecycleTracker instance, so running this more
            // than once per process adds duplicate callbacks.
            ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker();
            BaseApplication.getApplication().registerActivityLifecycleCallbacks(activityLifecycleTracker);
        }
    }

    private void initModules() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11688, new Class[0], Void.TYPE).isSupported) {
            try {
                // Module definitions are read from the modules.json asset. A read or parse error
                // is only printed, and launch continues.
                ModuleManager.getInstance().initFromAssets(LaunchConfig.instance.getContext(), "modules.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initDirectories() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11689, new Class[0], Void.TYPE).isSupported) {
            // Runs after the crash monitor and before hotfix and module setup, in the order fixed
            // by execute.
            DirectoryManager.init();
        }
    }
}
