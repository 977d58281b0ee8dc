/*
 * Sets up the shared base in onCreate, then either runs the launch tasks straight away (in any
 * process but the main one) or, in the main process, marks launch as delayed and leaves it to
 * StartWatcher, whose pre-create and create callbacks call onCreateInit for each screen.
 * onCreateInit is synchronized and guarded by HAS_INIT, so however many screens and callers ask,
 * the tasks and the Flutter setup start once. StartWatcher also keeps the started-screen count
 * behind isAppInForground, and the static getters read the instance stored in onCreate, so they
 * are only usable after it.
 */
package com.baidu.homework.base;

import com.baidu.homework.router.service.IFlutterService;
import com.syronix.services.provider.ServiceProvider;
import com.baidu.homework.livecommon.lifecycle.ActivityStack;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.homework.launch.task.ArcSetupTask;
import com.baidu.homework.launch.task.ConfigTask;
import com.baidu.homework.launch.task.DashVaderInitTask;
import com.baidu.homework.launch.task.GtcOutlineTask;
import com.baidu.homework.launch.task.NetStatisticsTask;
import com.baidu.homework.launch.task.ParameterTask;
import com.baidu.homework.launch.task.ProgramTask;
import com.baidu.homework.launch.task2.CpuAbiStatTask;
import com.baidu.homework.launch.task2.JsDownloadTask;
import com.baidu.homework.launch.task2.NotificationInitTask;
import com.baidu.homework.launch.task2.QbSdkInitDelayTask;
import com.baidu.homework.launch.task2.OptPerformanceTask;
import com.baidu.homework.launch.task2.UbaUploadStartDelayTask;
import com.baidu.homework.permission.PermissionApplyServiceImpl;
import com.baidu.homework.permission.PermissionCheckServiceImpl;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.dradenor.router.ServiceFactory;
import com.homework.launchmanager.LaunchManager;
import com.syronix.common.datastorage.DataStorage;
import com.homework.launchmanager.config.LaunchConfig;
import com.homework.launchmanager.config.LaunchSwitch;
import com.syronix.xiaolusuyang.AppStartupHelper;

import java.lang.ref.WeakReference;

/**
 * The app's Application. It fills AppContextHolder and then starts the launch tasks: the live
 * process at once, the main process when its first screen is created (InitActivity asks for it
 * too), so that nothing heavy runs before a screen shows.
 */
public class BaseApplication extends Application {

    /** Set once onCreateInit has started the launch tasks. */
    public static volatile boolean HAS_INIT;
    /**
     * Elapsed-realtime milliseconds since boot, taken as onCreate begins; the clock is monotonic,
     * so wall-clock changes don't move it.
     */
    public static long mColdBootStartTime;
    public static long application_onCreate;
    public static String cuid = "";

    private static BaseApplication application;
    private static String channel = "";
    /**
     * Held weakly so that a finished screen can be collected; get then gives null, as it does
     * before _setTopActivity is ever called.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * Screens started minus screens stopped, changed only by StartWatcher.
     */
    private static int startedActivities;

    @Override
    public void onCreate() {
        // Read before super.onCreate so that the time covers all of the Application's start.
        mColdBootStartTime = SystemClock.elapsedRealtime();
        super.onCreate();
        application = this;
        initBase();
        // Registered before the main-process branch below, so that the first screen's creation can
        // run the deferred launch.
        registerActivityLifecycleCallbacks(new StartWatcher());
        LaunchConfig.instance.init(this);
        AppStartupHelper.instance.showSaveDialogIfNeeded(this);
        // In the main process nothing heavy runs here; other processes launch at once.
        if (LaunchConfig.instance.isMainProcess()) {
            LaunchSwitch.INSTANCE.setDelayed(true);
        } else {
            onCreateInit();
        }
    }

    /** What every later step reads: the context holders, the key-value store, the services. */
    public void initBase() {
        AppContextHolder.init(this);
        AppContextHolder.setAppInfoProvider(new DefaultAppInfo());
        DataStorage.init(this);
        ActivityStack.register(this);
        ServiceFactory.register(IPermissionCheckService.class, PermissionCheckServiceImpl.class);
        ServiceFactory.register(IPermissionApplyService.class, PermissionApplyServiceImpl.class);
    }

    /** Starts the launch tasks once. */
    public synchronized void onCreateInit() {
        // Both lifecycle callbacks call this for every screen; for example, on Android 10 the
        // first screen fires onActivityPreCreated, which starts the tasks, then onActivityCreated,
        // which returns here.
        if (HAS_INIT) {
            return;
        }
        // Set before the tasks start, so that a call made from inside them on this thread (the
        // lock is reentrant) returns at once instead of starting them again.
        HAS_INIT = true;
        new LaunchManager()
                .addTask(new ParameterTask())
                .addTask(new NetStatisticsTask())
                .addTask(new ConfigTask())
                .addTask(new ProgramTask())
                .addTask(new GtcOutlineTask())
                .addTask(new ArcSetupTask())
                .addTask(new DashVaderInitTask())
                .addDelayedTask(new CpuAbiStatTask(this))
                .addDelayedTask(new UbaUploadStartDelayTask())
                .addDelayedTask(new OptPerformanceTask())
                .addDelayedTask(new QbSdkInitDelayTask())
                .addDelayedTask(new JsDownloadTask())
                .addDelayedTask(new NotificationInitTask())
                .start();
        // The Flutter engine and the Falcon handlers that its pages call.
        IFlutterService flutter = ServiceProvider.getService(IFlutterService.class);
        // The Flutter service may not be registered; then no engine is set up and
        // AppFeatures.isFlutterEnabled stays false.
        if (flutter != null) {
            flutter.initFlutter(this);
        }
    }

    /**
     * These three getters give the same instance, null until onCreate runs.
     */
    public static BaseApplication getApplication() {
        return application;
    }

    public static BaseApplication getBaseApplication() {
        return application;
    }

    public static BaseApplication getInitApplication() {
        return application;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static void _setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    /**
     * True while any screen sits between onStart and onStop; going from screen A to B, B starts
     * (count 2) before A stops (1), so the count does not drop to 0 on the way.
     */
    public static boolean isAppInForground() {
        return startedActivities > 0;
    }

    public static String getCuid() {
        return cuid;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static boolean isQaOrDebug() {
        // Tests the debuggable bit of the installed app's flags; it reads application, so it needs
        // onCreate to have run.
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isReleased() {
        return !isQaOrDebug();
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Never null: empty when the info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks for no extra parts of the package info; a lookup failure for the app's
            // own package becomes null.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Counts the started screens and starts the deferred launch before the first one. */
    private class StartWatcher implements ActivityLifecycleCallbacks {
        /**
         * This callback exists from Android 10 and runs before the screen's own onCreate;
         * onActivityCreated covers older versions, where it runs inside the screen's
         * super.onCreate.
         */
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            onCreateInit();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            onCreateInit();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
