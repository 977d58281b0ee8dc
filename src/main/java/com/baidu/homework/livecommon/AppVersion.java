package com.baidu.homework.livecommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.CookieManager;

import java.lang.ref.WeakReference;

/**
 * The live module's view of the host app: the application and its version, the kind of app that
 * hosts the module, and the activity on top. The launch task hands the application in through
 * {@link #init}; from then on the activity on top is followed through the lifecycle callbacks.
 */
public class AppVersion {
    private static final AppVersion INSTANCE = new AppVersion();

    private static Application application;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    private String packageName = "";
    private String versionName = "";
    private boolean standalone;
    private boolean liveProcess;
    private boolean newHomeStyle;

    private AppVersion() {
    }

    public static AppVersion getInstance() {
        return INSTANCE;
    }

    public static AppVersion instance() {
        return INSTANCE;
    }

    public static AppVersion get() {
        return INSTANCE;
    }

    /**
     * Keeps the application and what kind of app hosts the live module, and starts following
     * the activity on top.
     */
    public void init(Application app, String packageName, String versionName, boolean standalone,
                     boolean liveProcess, boolean newHomeStyle) {
        this.packageName = packageName == null ? "" : packageName;
        this.versionName = versionName == null ? "" : versionName;
        this.standalone = standalone;
        this.liveProcess = liveProcess;
        this.newHomeStyle = newHomeStyle;
        if (application != app && app != null) {
            app.registerActivityLifecycleCallbacks(new TopActivityTracker());
        }
        application = app;
    }

    public boolean isLiveProcess() {
        return liveProcess;
    }

    public String getVersion() {
        return getVersionName();
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public static Application app() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context context() {
        return application;
    }

    /** The activity that was resumed last and is not yet destroyed, or null. */
    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static Activity getCurrentActivity() {
        return topActivity.get();
    }

    private static PackageInfo packageInfo() {
        if (application == null) {
            return null;
        }
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        if (!INSTANCE.versionName.isEmpty()) {
            return INSTANCE.versionName;
        }
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** True for a debuggable build of the host app. */
    public static boolean isDebug() {
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isDebugVersion() {
        return isDebug();
    }

    public static boolean isDebugBuild() {
        return isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isLogEnabled() {
        return isDebug();
    }

    public static boolean isMemoryCheckEnabled() {
        return isDebug();
    }

    /** True once the host app has handed in its application. */
    public static boolean isAvailable() {
        return application != null;
    }

    /** The live module runs as its own app, not inside the main app. */
    public static boolean isStandaloneApp() {
        return INSTANCE.standalone;
    }

    public static boolean isYikeApp() {
        return INSTANCE.standalone;
    }

    public static boolean isMainApp() {
        return !INSTANCE.standalone && !isJzApp() && !isSaleApp();
    }

    public static boolean isJzApp() {
        return INSTANCE.packageName.endsWith(".jz");
    }

    public static boolean isSaleApp() {
        return INSTANCE.packageName.endsWith(".sale");
    }

    public static boolean isNewHomeStyle() {
        return INSTANCE.newHomeStyle;
    }

    public static boolean isNewVersion() {
        return INSTANCE.newHomeStyle;
    }

    /** The main app keeps its blue, classic tab style. */
    public static boolean useBlueTheme() {
        return isMainApp();
    }

    public static boolean isBlueStyle() {
        return isMainApp();
    }

    public static boolean useClassicTabStyle() {
        return isMainApp();
    }

    public static boolean isShareLogEnabled() {
        return INSTANCE.standalone;
    }

    /** The cookies that the web views hold for the url. */
    public static String getCookies(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    private static class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    }
}
