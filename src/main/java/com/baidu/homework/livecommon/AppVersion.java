package com.baidu.homework.livecommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.util.NetworkUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.sapi2.social.config.Sex;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.url.UrlHelper;

import java.util.HashMap;
import java.util.Map;


/**
 * The live module's view of the host app: the application and its version, the kind of app that
 * hosts the module, and the activity on top. The launch task hands the application and the kind
 * of app in through {@link #init}; the rest comes from the application.
 */
public class AppVersion {
    private static final AppVersion INSTANCE = new AppVersion();

    private static Application application;

    /** The app's version code as the statistics send it (zbkvc); set by {@link #init}. */
    public static String zbkVersionCode = "";

    /** The version of the yike pages as the common params send it (ykvc): the app's version name; set by {@link #init}. */
    public static String ykVersion = "";

    private String packageName = "";
    private String versionName = "";
    private boolean standalone;
    private boolean liveProcess;
    private boolean newHomeStyle;

    private AppVersion() {
    }

    /** The configured host of HostConfig, under the name the live module uses. */
    public static String getBaseUrl() {
        return HostConfig.getHost();
    }

    public static String getHost() {
        return HostConfig.getHost();
    }

    /** The address of the app's web home: its pages there get the app's version. */
    public static String getHomeUrl() {
        return HostConfig.getHost();
    }

    /** A url without a host gets the configured host in front: "/a/b" becomes host + "/a/b". */
    public static String completeUrl(String url) {
        if (url == null || Uri.parse(url).getHost() != null) {
            return url;
        }
        return HostConfig.getHost() + (url.startsWith("/") ? url : "/" + url);
    }

    /** Adds the app's version (vc, vcname) to a url that doesn't carry it yet. */
    public static String addVersionParam(String url) {
        if (url == null || Uri.parse(url).getQueryParameter("vc") != null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "vc=" + getVersionCode() + "&vcname=" + Uri.encode(getVersionName());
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
        application = app;
        zbkVersionCode = String.valueOf(getVersionCode());
        ykVersion = getVersionName();
    }

    /** True once {@link #init} has run. */
    public boolean isReady() {
        return application != null;
    }

    /** Runs {@link #init} with the context's application when nothing has yet. */
    public void ensureReady(Context context) {
        if (isReady() || context == null) {
            return;
        }
        Application app = (Application) context.getApplicationContext();
        init(app, app.getPackageName(), BaseApplication.getVersionName(), standalone, liveProcess, newHomeStyle);
    }

    /** The same as {@link #ensureReady}, under the name the home page calls. */
    public void check(Context context) {
        ensureReady(context);
    }

    /** Whether Flutter pages can show in this run (see AppFeatures). */
    public boolean isFlutterEnabled() {
        return com.baidu.homework.base.AppFeatures.instance.isFlutterEnabled();
    }

    /** Whether the rating row shows: an app store on the device can open the app's page. */
    public boolean isRateEnabled() {
        Context context = getContext();
        return context != null && new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .resolveActivity(context.getPackageManager()) != null;
    }

    /** A web page's URL with the device and user parameters that it asks for (see UrlHelper). */
    public static String buildUrl(String url) {
        return UrlHelper.buildUrl(url);
    }

    public boolean isNetworkAvailable() {
        Context context = getContext();
        return context != null && NetworkUtil.isNetworkAvailable(context);
    }

    /** Tells the user that there is no network. */
    public void showNetworkTip(Context context) {
        ToastUtils.showToast("网络不可用，请检查网络设置");
    }

    public boolean isLiveProcess() {
        return liveProcess;
    }

    public String getVersion() {
        return getVersionName();
    }

    public static Application getApplication() {
        return application != null ? application : AppContextHolder.getApplication();
    }

    public static Application getApp() {
        return getApplication();
    }

    public static Application app() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context context() {
        return getApplication();
    }

    /** The activity that was resumed last and is not yet destroyed, or null. */
    public static Activity getTopActivity() {
        return AppContextHolder.getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return AppContextHolder.getTopActivity();
    }

    public static String getVersionName() {
        return INSTANCE.versionName.isEmpty() ? BaseApplication.getVersionName() : INSTANCE.versionName;
    }

    public static int getVersionCode() {
        return BaseApplication.getVersionCode();
    }

    public static String getCuid() {
        return BaseApplication.getCuid();
    }

    public static String getDeviceId() {
        return BaseApplication.getCuid();
    }

    public static String getChannel() {
        return BaseApplication.getChannel();
    }

    public static String getChannelId() {
        return BaseApplication.getChannel();
    }

    /** When this build of the app was installed (its package's last update), as yyyy-MM-dd HH:mm. */
    public static String getBuildTime() {
        Application app = getApplication();
        try {
            long time = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).lastUpdateTime;
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    /** True for a debuggable build of the host app. */
    public static boolean isDebug() {
        Application app = getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True while the app talks to a test host rather than the online one. */
    public static boolean isTestEnv() {
        return !HostConfig.isOnline();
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
        return getApplication() != null;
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

    /** Whether a user is logged in: the login session holds a token. */
    public boolean isLogin() {
        return UserInfoSession.getInstance().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** Opens the login screen; the activity hears how it went under the request code. */
    public void login(Activity activity, int requestCode) {
        LoginManager.getInstance().launchLoginForResult(activity, requestCode);
    }

    /** Opens the login screen; the fragment hears how it went under the request code. */
    public void login(Fragment fragment, int requestCode) {
        LoginManager.getInstance().launchLoginFromFragment(fragment, requestCode);
    }

    /** As above, with the intent flags given for the login screen. */
    public void login(Activity activity, int requestCode, int flags) {
        LoginManager.getInstance().launchLoginForResultWithFlags(activity, requestCode, flags);
    }

    public void startLoginForResult(Activity activity, int requestCode) {
        login(activity, requestCode);
    }

    /** The logged-in user's id, from the user info that the login stored; 0 without a user. */
    public long getUid() {
        LiveUserInfo info = loggedInUserInfo();
        return info == null ? 0 : info.uid;
    }

    public long getUserId() {
        return getUid();
    }

    public long getId() {
        return getUid();
    }

    /** The id that the room's services know the user by: the logged-in user's id. */
    public long getBizUid() {
        return getUid();
    }

    /** The logged-in user's sex as the user info holds it. */
    public Sex getUserSex() {
        return getUserInfo().sex;
    }

    /** The logged-in user's grade, from the user info that the login stored; 0 without a user. */
    public static int getGradeId() {
        LiveUserInfo info = INSTANCE.loggedInUserInfo();
        return info == null ? 0 : info.gradeId;
    }

    /** The logged-in user's stored info; an empty one without a user, so callers read its fields. */
    public LiveUserInfo getUserInfo() {
        LiveUserInfo info = loggedInUserInfo();
        return info == null ? new LiveUserInfo() : info;
    }

    /** The name shown for the user where the real name is not: the nickname. */
    public String getStudentName() {
        return getUserInfo().uname;
    }

    /** The user info that the login stored; null without a logged-in user. */
    private LiveUserInfo loggedInUserInfo() {
        return isLogin() ? DataStorage.get(UserInfoPreference.KEY_USER_INFO, LiveUserInfo.class) : null;
    }

    /** What a request by address hands back: the reply's data read into the asked class, or the error. */
    public interface RequestCallback {
        void onSuccess(Object result);

        void onFail(NetError2 error);
    }

    /** The same callback under the name that the route services use with {@link #request}. */
    public interface ResultCallback extends RequestCallback {
    }

    /**
     * Requests an address (a full URL, or a path on the configured host) with the given
     * parameters, by POST when method is 1 and by GET otherwise, and hands the reply's data, read
     * into clazz, or the error to callback on the main thread.
     */
    public static void requestData(Context context, final RequestCallback callback, String url, final Map<String, Object> params, Class<?> clazz, int method) {
        InputBase input = new InputBase() {
            @Override
            public Map<String, Object> getParams() {
                return params == null ? new HashMap<String, Object>() : params;
            }
        };
        input.__url = url;
        input.__aClass = clazz;
        input.__method = method;
        NetRequest.request(context, input, new NetRequest.ResponseListener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /** A POST for the long connection's SDK: the reply's data, or null when it fails, goes to callback. */
    public static void request(final com.baidu.homework.base.ResultCallback<Object> callback, String url, Map<String, Object> postParams, Class<?> clazz) {
        requestData(getAppContext(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.callback(result);
            }

            @Override
            public void onFail(NetError2 error) {
                callback.callback(null);
            }
        }, url, postParams, clazz, 1);
    }

    /** {@link #requestData} under the name and callback that the route services use. */
    public static void request(Context context, ResultCallback callback, String url, Map<String, Object> params, Class<?> clazz, int method) {
        requestData(context, callback, url, params, clazz, method);
    }
}
