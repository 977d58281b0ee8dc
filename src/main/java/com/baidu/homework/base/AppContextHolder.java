package com.baidu.homework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Hands the application, the app's identity and the showing activity to code that has no
 * context of its own. BaseApplication fills it first thing in onCreate.
 */
public class AppContextHolder {

    /** The app's name towards the servers and SDKs. */
    public static final String APP_NAME = "airclass";

    private static Application application;
    private static AppInfoProvider appInfoProvider;

    /**
     * What the app tells about itself; the Application installs one (DefaultAppInfo).
     */
    public static abstract class AppInfoProvider {
        public abstract String getVersionName();

        public abstract int getVersionCode();

        public abstract boolean isReleased();

        public abstract boolean isQaOrDebug();

        public abstract String getCuid();

        public abstract String getChannel();

        public abstract Activity getTopActivity();

        public abstract String getDid();

        public abstract String getAdid();

        public abstract String getAppId();

        /** The hosts that the network layer sends requests to. */
        public abstract NetworkConfig getNetworkConfig();
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setAppInfoProvider(AppInfoProvider provider) {
        appInfoProvider = provider;
    }

    public static AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return BaseApplication.getTopActivity();
    }

    public static Activity getTopActivity() {
        return BaseApplication.getTopActivity();
    }

    public static String getVersionName() {
        return BaseApplication.getVersionName();
    }

    public static int getVersionCode() {
        return BaseApplication.getVersionCode();
    }

    public static String getCuid() {
        return BaseApplication.getCuid();
    }

    public static String getChannel() {
        return BaseApplication.getChannel();
    }

    public static boolean isDebug() {
        return BaseApplication.isQaOrDebug();
    }

    public static String getAppName() {
        return APP_NAME;
    }

    public static String getAppId() {
        return appInfoProvider.getAppId();
    }

    public static String getAppKey() {
        return APP_NAME;
    }

    /**
     * Android 8.0 refuses a fixed orientation on a translucent or floating activity of an app
     * that targets a later version.
     */
    public static boolean isOrientationFixNeeded() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && application.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.O;
    }
}
