/*
 * Builds and configures CacheHybridWebView instances for live pages. createWebView is the shorter
 * entry point and forwards to createWebViewWithInitialScale with initialScaleSet true. That method
 * creates the view, attaches the optional action listener, and applies a fixed set of WebSettings
 * plus a few that the caller controls. It then applies API-level tweaks and finally hands the view
 * to the debug plugin and a render watcher.
 */
package com.baidu.homework.activity.live.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.activity.live.web.watcher.WebViewRenderWatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.work.debugplugin.DebugPlugin;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.syronix.export.ExportUtil;
import com.syronix.cache.CacheConfig.CacheStrategy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

public class LiveWebViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CacheHybridWebView createWebView(Context context, boolean jsEnable,
            boolean loadWithOverviewMode, boolean useWideViewPort, HybridWebView.ActionListener actionListener) {
        // Booleans are passed to the patch proxy as bytes 1 or 0, matching the Boolean.TYPE
        // entries in the class array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, jsEnable ? (byte) 1 : (byte) 0, loadWithOverviewMode ? (byte) 1 : (byte) 0, useWideViewPort ? (byte) 1 : (byte) 0, actionListener}, null, changeQuickRedirect, true, 3388, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, HybridWebView.ActionListener.class}, CacheHybridWebView.class);
        if (proxyResult.isSupported) {
            return (CacheHybridWebView) proxyResult.result;
        }
        return createWebViewWithInitialScale(context, jsEnable, loadWithOverviewMode, useWideViewPort, true, actionListener);
    }

    public static CacheHybridWebView createWebViewWithInitialScale(Context context, boolean jsEnable,
            boolean loadWithOverviewMode, boolean useWideViewPort, boolean initialScaleSet, HybridWebView.ActionListener actionListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, jsEnable ? (byte) 1 : (byte) 0, loadWithOverviewMode ? (byte) 1 : (byte) 0, useWideViewPort ? (byte) 1 : (byte) 0, initialScaleSet ? (byte) 1 : (byte) 0, actionListener}, null, changeQuickRedirect, true, 3389, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, HybridWebView.ActionListener.class}, CacheHybridWebView.class);
        if (proxyResult.isSupported) {
            return (CacheHybridWebView) proxyResult.result;
        }
        CacheHybridWebView webView = null;

        // Create the web view with initParams
        try {
            // jsEnable is used only by this constructor; the settings below turn JavaScript on
            // unconditionally.
            webView = new CacheHybridWebView(context, jsEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // useWideViewPort also picks the background: true gives opaque black (#ff000000), false
        // gives fully transparent (#00000000).
        webView.setBackgroundColor(Color.parseColor(useWideViewPort ? "#ff000000" : "#00000000"));
        ExportUtil.setViewFlag(webView, 1);

        // Sets the canonical name of LiveCacheHybridActivity as this view's open-window class
        // name.
        webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());

        // 添加actionListener
        if (actionListener != null) {
            // A null listener is skipped, so callers may pass null to get a view with no action
            // listener.
            webView.addActionListener(actionListener);
        }

        // 不使用离线包缓存
        webView.setCacheStrategy(CacheStrategy.NO_CACHE);

        webView.setHapticFeedbackEnabled(false);
        // 不显示垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        // 不显示水平滚动条
        webView.setHorizontalScrollBarEnabled(false);

        // Of the settings below, only loadWithOverviewMode, useWideViewPort and the initial scale
        // depend on the arguments; file access depends on PlayerConfigUtil, and a few steps depend
        // on the API level.
        WebSettings settings = webView.getSettings();
        // 设置WebView支持加载页面布局
        settings.setLoadWithOverviewMode(loadWithOverviewMode);
        // 设置WebView保存表单数据
        settings.setSaveFormData(true);
        // 设置WebView不支持缩放
        settings.setSupportZoom(false);
        // 设置是否启动缩放工具
        settings.setBuiltInZoomControls(true);
        // 设置WebView不会自动显示Webkit内核提供的缩放工具
        settings.setDisplayZoomControls(false);

        // 设置AppCache
        settings.setAppCacheEnabled(true);
        // 设置WebView启动内建缓存器
        settings.setCacheMode(-1);
        settings.setUseWideViewPort(useWideViewPort);
        // 设置初始缩放比例
        if (initialScaleSet) {
            // Scale 100 is applied only when initialScaleSet is true; with false the view keeps
            // its default initial scale, and views made through createWebView always take this
            // branch.
            webView.setInitialScale(100);
        }

        // 其它不变的设置放这里
        settings.setJavaScriptEnabled(true); // 允许JavaScript
        // 不阻止加载网络图片
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true); // 开启DOM Storage
        settings.setDefaultTextEncodingName("utf-8"); // 设置默认字符集为utf-8

        settings.setSavePassword(false); // 不保存密码

        // 根据配置决定是否允许文件访问
        if (PlayerConfigUtil.getIsCloseWebViewFile()) {
            settings.setAllowFileAccess(false);
        } else {
            settings.setAllowFileAccess(true); // 允许文件读取
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Applied only from Lollipop on; older devices keep their default mixed-content
            // behaviour.
            settings.setMixedContentMode(0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's FLAG_DEBUGGABLE bit: a debuggable build, where
            // the masked flags are non-zero, enables it, and any other build disables it.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // The bounds overlap at KitKat: an API 19 device gets both the debugging setting above and
        // software rendering here, API 18 and below get only software rendering, and Lollipop and
        // later get neither.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 固定字体缩放比例为100，避免字体被缩放
        settings.setTextZoom(100);
        // Both hooks act on the fully configured view just before it is returned, and a new
        // WebViewRenderWatcher is created for each view.
        DebugPlugin.getInstance().hookWebView(webView);
        new WebViewRenderWatcher().watchRenderProcess(webView);
        return webView;
    }
}
