/*
 * Base activity for Flutter pages. It chooses the page URL, adds a login flag to the page
 * parameters, and handles the status bar, screen orientation and per-screen cleanup. getUrl
 * prefers a non-empty getCustomUrl from a subclass; getUrlParams adds isLogin; buildUrlWithParams
 * merges both into fullUrl, and onResume strips that down to pagePath. onCreate registers the
 * FlutterEventReceiver that onDestroy unregisters, and finish and onDestroy both cancel this
 * activity's network requests. onCreate locks the orientation unless a subclass turns that off,
 * while onCreate's reset step and setRequestedOrientation handle translucent or floating windows
 * on API 26 when AppContextHolder flags the fix as needed.
 */
package com.syronix.airclass.flutter.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.syronix.airclass.R;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterActivity;
import com.syronix.airclass.flutter.util.EyeProtectionHelper;
import com.syronix.airclass.flutter.util.FlutterEventReceiver;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.dradenor.log.SLog;
import com.work.debugplugin.DebugPlugin;
import com.melviro.FalconPlugin;
import com.zbk.falcon_prepare_module.LoginSession;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class YKFlutterBaseActivity extends FalconFlutterActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by putExtra and null until then, so getExtra returns null for every key
     * before the first put.
     */
    private Map<String, Object> extras;
    /**
     * Bound to this activity at construction; it is registered in onCreate and unregistered in
     * onDestroy, so the two calls must stay paired.
     */
    private FlutterEventReceiver pageHelper = new FlutterEventReceiver(this);

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18269, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A subclass switches pages by returning any non-empty string from getCustomUrl; the
        // default empty string falls through to the inherited URL.
        if (!"".equals(getCustomUrl())) {
            return getCustomUrl();
        }
        return super.getUrl();
    }

    @Override
    public Map<String, Object> getUrlParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18270, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The inherited map may be null, so a new HashMap takes its place and callers always get a
        // map to read.
        Map<String, Object> params = super.getUrlParams();
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            // If the user-center lookup or isEnabled throws, the error is printed and the map is
            // returned without isLogin.
            boolean isLogin = ServiceProvider.getService(UserCenterBridge.class).isEnabled();
            params.put("isLogin", isLogin);
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onPostResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPostResume();
        // Runs after super.onPostResume, so the refresh sees whatever state the superclass has
        // just set.
        StatusBarUtils.refreshStatusBar(this);
    }

    /**
     * Explicit colour override; while it is null, getStatusBarColor falls back to
     * getDefaultStatusBarColor.
     */
    protected Integer statusBarColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18272, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before super.onCreate. It applies only when the fix is flagged, the device runs API
        // 26 and the window is translucent or floating; the result of clearFixedOrientation is
        // ignored.
        if (AppContextHolder.isOrientationFixNeeded()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
                clearFixedOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        // The translucent status bar is set only on API 21 and up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setTranslucent(this);
        }
        pageHelper.register();
        // Logs getUrl(), so a subclass's custom URL appears as the page name.
        EventLogger.log("PAGE_USER_CENTER_CREATED", new String[]{"pageName", getUrl()});
        // Static flag shared by every instance; this class sets it here and never clears it.
        isPageCreated = true;

        Intent intent = getIntent();
        // Worked case: a phone launched with no intent, or with INPUT_NEED_LANDSCAPE absent or
        // false, gets portrait; a pad, or any intent with that extra true, gets landscape.
        // Subclasses that return false from isOrientationFixEnabled skip both.
        if(isOrientationFixEnabled()) {
            if ((intent == null || !intent.getBooleanExtra("INPUT_NEED_LANDSCAPE", false)) && !ScreenUtil.isPad(getApplication())) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 18273, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The request is dropped without calling super only when the fix is flagged, the app
        // targets above API 26, the device runs API 26 and the window is translucent or floating;
        // every other request passes straight through.
        if (AppContextHolder.isOrientationFixNeeded()) {
            if (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.O && Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    // Reads the window style attributes and asks the hidden ActivityInfo API whether this activity is translucent or floating.
    private boolean isTranslucentOrFloating() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18274, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Stays false if any reflective step throws, so a failure is treated as an opaque window.
        boolean isTranslucentOrFloating = false;
        try {
            // Passing null as the receiver here and in invoke relies on the styleable field and
            // the ActivityInfo method being static.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
           e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    // Resets the activity's declared screen orientation through reflection.
    private boolean clearFixedOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18275, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns true once the field is written and false if reflection fails.
        try {
            Field activityInfoField = Activity.class
                    .getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo o = (ActivityInfo) activityInfoField.get(this);
            // Writes into the ActivityInfo object that the field refers to, so the activity itself
            // sees the unspecified orientation.
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only when the window is not fullscreen and the device runs API 21 or later, or
     * runs API 19 or 20 with canSetStatusBarColor true. It does not record the colour in
     * statusBarColor.
     */
    public boolean applyStatusBarColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 18278, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!this.isFullscreen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.canSetStatusBarColor())) {
                StatusBarUtils.setStatusBarColor(this, color);

                return true;
            }
        }
        return false;
    }

    public final Integer getStatusBarColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18279, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: while statusBarColor is null the result is the status_bar_default resource
        // colour; once it is set, that value wins.
        return null == this.statusBarColor ? this.getDefaultStatusBarColor() : this.statusBarColor;
    }

    public Integer getDefaultStatusBarColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18280, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getResources().getColor(R.color.status_bar_default);
    }

    public boolean isFullscreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18281, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A nonzero value after masking means the window's layout flags currently include
        // FLAG_FULLSCREEN.
        return (this.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
    }

    /**
     * Hook for subclasses; applyStatusBarColor consults it only on API 19 and 20.
     */
    public boolean canSetStatusBarColor() {
        return true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before super.onResume. As a side effect it also refreshes fullUrl. pagePath ends up
        // as scheme, authority and path, because buildUrlWithParams keeps nothing else of the URL.
        pagePath = stripQuery(this.buildUrlWithParams());
        super.onResume();
        // Eye protection is applied again on every resume while the mode is on.
        if(EyeProtectionHelper.isEyeProtectionModeOn()){
            EyeProtectionHelper.applyEyeProtection(this);
        }

        DebugPlugin plugin = DebugPlugin.getInstance();
        // Attached on each resume and released in onPause, so each resume and pause pair attaches
        // and releases it once.
        plugin.initPlugin(this);

        //我的页面资料有变化将通知传递给flutter端
        if (getUrl().contains("settingPage")) {
            // The plugin is looked up on the shared LoginSession engine; if it is null, nothing is
            // sent.
            FalconPlugin userCenterEventPlugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
            if (userCenterEventPlugin != null) {
                userCenterEventPlugin.sendUserInfoStatus(true);
            }
        }
    }

    private String stripQuery(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18283, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] array = url.split("\\?");
        if (array.length > 0 ) {
            return array[0];
        } else {
            return url;
        }
    }

    /**
     * The last URL built by buildUrlWithParams; empty until the first build.
     */
    public String fullUrl = "";
    /**
     * Query-free form of fullUrl, set in onResume; it is null before the first resume.
     */
    public String pagePath;
    public String buildUrlWithParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18284, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = getUrl();
        Map<String, Object> params = getUrlParams();
        Uri uri = Uri.parse(url);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme());
        builder.authority(uri.getAuthority());
        builder.encodedPath(uri.getEncodedPath());
        if (!params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Entries with an empty key or a null value are skipped; other values are written
                // with toString, so Boolean true becomes "true". Their order follows the map's
                // iteration order.
                if (!StringUtils.isEmpty(key) && value != null) builder.appendQueryParameter(key, value.toString());
            }
        }
        // Stored before returning so later readers of fullUrl see the latest build without
        // rebuilding it.
        fullUrl = builder.build().toString();
        return fullUrl;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        DebugPlugin plugin = DebugPlugin.getInstance();
        plugin.release();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters before super.onDestroy, the reverse of onCreate, which registers after
        // super.onCreate.
        pageHelper.unregister();
        super.onDestroy();
        // A failed cancel is printed and ignored so destruction still completes.
        try {
           NetRequest.cancelRequests(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        // The finish override below also cancels this activity's network requests.
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Cancels the requests tied to this activity as soon as it finishes, without waiting for
        // onDestroy.
        NetRequest.cancelRequests(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 18289, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void putExtra(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 18290, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Extras are meant for the main thread only; checkMainThread decides what happens when a
        // call comes from another thread.
        checkMainThread();
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 18291, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return (Object) result.result;
        }
        checkMainThread();
        return extras != null ? extras.get(key) : null;
    }

    private static void checkMainThread() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Off the main thread, a debug build throws, while a release build only logs through SLog
        // and the caller carries on.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            RuntimeException runtimeException = new RuntimeException("Call NOT in main thread");
            if (AppContextHolder.isDebug()) {
                throw runtimeException;
            } else {
                SLog.e("YKFlutterBaseActivity", runtimeException);
            }
        }
    }
    /**
     * Override with a non-empty URL to replace the inherited page URL in getUrl.
     */
    public String getCustomUrl(){
        return "";
    }
    /**
     * Return false to keep onCreate from forcing portrait or landscape.
     */
    public boolean isOrientationFixEnabled() {
        return true;
    }
    public static boolean isPageCreated;
}
