package com.baidu.homework.activity.live.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.action.LiveCloseGradeLoadingAction;
import com.baidu.homework.activity.live.web.action.LiveWebViewAction;
import com.baidu.homework.activity.live.web.deer.HybridLoadingManager;
import com.baidu.homework.activity.live.web.deer.LoadingStateListener;
import com.baidu.homework.activity.live.web.deer.util.UrlParams;
import com.baidu.homework.activity.live.web.deer.loading.DeerLoadingProvider;
import com.baidu.homework.activity.live.web.deer.loadstate.LoadState;
import com.baidu.homework.activity.live.web.stats.PageStatsReporter;
import com.baidu.homework.activity.live.web.watcher.WebViewRenderWatcher;
import com.baidu.homework.activity.live.web.page.HybridExitDialogPage;
import com.baidu.homework.activity.live.web.page.LiveHybridPage;
import com.baidu.homework.activity.live.web.page.LiveHybridSwitchView;
import com.baidu.homework.activity.live.web.observer.VolumeChangeObserver;
import com.baidu.homework.activity.live.web.observer.VolumeEvent;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ScreenUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.ConfigCenter;
import com.baidu.homework.livecommon.config.keys.PluginSwitch;
import com.baidu.homework.livecommon.helper.KeyboardHeightHelper;
import com.baidu.homework.livecommon.layout.ResourcesWrapper;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.lifecycle.ActivityStack;
import com.baidu.homework.livecommon.util.ActivityTask;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.widget.WebErrorTitleBar;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.work.debugplugin.DebugPlugin;
import com.syronix.arc.gate.Arc;
import com.syronix.common.logger.Logger;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.services.api.page.PageIntentFactory;
import com.syronix.services.api.page.PageType;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.page.WebContentLoader;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.page.provider.BackPressedProvider;
import com.syronix.page.provider.DefaultProviderFactory;
import com.syronix.page.provider.LoadingProvider;
import com.syronix.page.provider.NlogProvider;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.page.listener.PageStatusListener;
import com.syronix.page.listener.SimpleUrlLoadListener;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.plugin.H5PluginController;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.util.CodingConfigUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registers this activity with ARouter under the path /app/live/web, so it can be opened by route
 * as well as by an explicit IntentBuilder intent.
 */
@Route(path = "/app/live/web")
public class LiveCacheHybridActivity extends BaseCacheHybridActivity implements LoadingStateListener, LiveWebBridge.PageReadyListener, LiveWebCallback {
    /**
     * Handed to PatchProxy.proxy at the top of most methods here; when the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger logger = new Logger("LiveCacheHybridActivity", true);
    /**
     * A shared singleton, not owned by this activity: showTitle binds it to mRootView, and
     * reloads, resource retries and onDestroy reset it.
     */
    private final WebErrorTitleBar.TitleBarController titleBar = WebErrorTitleBar.TitleBarController.getInstance();
    /**
     * The same object as hybridParamsInfo, cast to LiveWebParams in initWebView and null before
     * then; the cleanExitWebPage check in onCreate sees it only if initWebView has already run by
     * that point.
     */
    private LiveWebParams liveParamsInfo;
    /**
     * Created only for landscape pages and released in both removeWebView and onDestroy, so a
     * rebuilt web view starts with a fresh helper.
     */
    private KeyboardHeightHelper loadingHelper;
    /**
     * Built in settingParamsInfo from the URL's loadStyle and stays null if no parameters were
     * parsed; createLoadingProvider, the page status listener and onDestroy use it without a null
     * check.
     */
    private HybridLoadingManager deerController;
    /**
     * Three-state cache for getResources: -1 not yet computed, 0 plain resources, 1 wrapped
     * resources.
     */
    private int airclassFlag = -1;
    private final int initialIndex = 0;
    /**
     * Position of the web view inside webview_root_layout; -1 means append at the end.
     * removeWebView records the old slot so createWebView puts the rebuilt view back in the same
     * place.
     */
    private int webViewIndex = -1;
    /**
     * Last value passed to setRequestedOrientation; it starts at 0 before any call, which
     * onConfigurationChanged treats the same as an explicit landscape request.
     */
    int requestedOrientation;
    /**
     * Receives the start, resume, pause, stop and destroy calls of this activity; created in
     * onCreate, so the lifecycle forwards null-check it.
     */
    protected H5PluginController pluginController;
    /**
     * Exists only while volume reporting is on; releaseVolumeObserver stops it and sets it back to
     * null.
     */
    private VolumeChangeObserver volumeObserver;
    /**
     * True exactly while volume reporting is on; observeVolumeChange creates the observer when it
     * sets this, so onKeyDown can use the observer whenever this is true.
     */
    private boolean volumeKeyEnabled;
    private IUiListener qqListener;

    /**
     * Assembles the launch intent for this activity; each setter writes one or more extras and
     * returns the same builder so calls can be chained before getIntent.
     */
    public static class IntentBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        Intent intent;

        public IntentBuilder(Context context) {
            this.intent = new Intent(context, LiveCacheHybridActivity.class);
        }

        public Intent getIntent() {
            return this.intent;
        }

        public IntentBuilder setInputHtml(String inputHtml) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{inputHtml}, this, changeQuickRedirect, false, 3327, new Class[]{String.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("inputHtml", inputHtml);
            return this;
        }

        public IntentBuilder setHideNav(int hideBar) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(hideBar)}, this, changeQuickRedirect, false, 3328, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("hideNav", hideBar);
            return this;
        }

        public IntentBuilder setHideStatus(int hideStatus) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(hideStatus)}, this, changeQuickRedirect, false, 3329, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("hideStatus", hideStatus);
            return this;
        }

        public IntentBuilder setLandscapeType(int landscapeType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(landscapeType)}, this, changeQuickRedirect, false, 3330, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("landscapeType", landscapeType);
            return this;
        }

        public IntentBuilder setIsLandscape(int isLandscape) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(isLandscape)}, this, changeQuickRedirect, false, 3331, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("isLandscape", isLandscape);
            return this;
        }

        public IntentBuilder setUrl(String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3332, new Class[]{String.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("url", url);
            return this;
        }

        /**
         * Writes the title under two keys, staticTitle and ZybStaticTitle, so either key finds the
         * same value.
         */
        public IntentBuilder setStaticTitle(String title) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 3333, new Class[]{String.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("staticTitle", title);
            this.intent.putExtra("ZybStaticTitle", title);
            return this;
        }

        /**
         * The boolean travels to the proxy as a Byte of 1 or 0, while the extra itself is stored
         * as a boolean.
         */
        public IntentBuilder setForbidBack(boolean forbidBack) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(forbidBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3336, new Class[]{Boolean.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("forbidBack", forbidBack);
            return this;
        }

        public IntentBuilder setFinish(boolean isFinish) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3337, new Class[]{Boolean.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("isFinish", isFinish);
            return this;
        }

        /**
         * Stores the function code and its parameter as a pair of extras.
         */
        public IntentBuilder setPostFunction(int postFunction, String postParam) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(postFunction), postParam}, this, changeQuickRedirect, false, 3338, new Class[]{Integer.TYPE, String.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("postFunction", postFunction);
            this.intent.putExtra("postParam", postParam);
            return this;
        }

        public IntentBuilder setStaBarFull(int fbBarFull) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(fbBarFull)}, this, changeQuickRedirect, false, 3341, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("staBarFull", fbBarFull);
            return this;
        }

        public IntentBuilder setLoadingType(int loadingType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(loadingType)}, this, changeQuickRedirect, false, 3342, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("loadingType", loadingType);
            return this;
        }

        /**
         * Packs the exit dialog texts into four string extras and the clickPosition integer into
         * the dialogCloseBtn extra.
         */
        public IntentBuilder setDialog(String title, String summary, String okStr, String cancelStr, int clickPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title, summary, okStr, cancelStr, new Integer(clickPosition)}, this, changeQuickRedirect, false, 3343, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.intent.putExtra("dialogTitle", title);
            this.intent.putExtra("dialogSubTitle", summary);
            this.intent.putExtra("dialogPositiveText", okStr);
            this.intent.putExtra("dialogNegativeText", cancelStr);
            this.intent.putExtra("dialogCloseBtn", clickPosition);
            return this;
        }
    }

    /**
     * Sets up the web view after the base class creates it; onResume calls this again when
     * removeWebView has cleared the view, so every step here must tolerate running more than once
     * per activity.
     */
    @Override
    public void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PageStatsReporter.INSTANCE.reportPageOpen(this.hybridParamsInfo.sourceUrl);
        super.initWebView();
        // Configuration.orientation 2 is landscape; together with landscapeType 1 it decides
        // whether the keyboard height helper is needed.
        boolean isLandscape = false;
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == 2) {
            isLandscape = true;
        }
        // The cast holds because createHybridParamsInfo returns a LiveWebParams for the base class
        // to fill.
        this.liveParamsInfo = (LiveWebParams) this.hybridParamsInfo;
        if (isLandscape || this.liveParamsInfo.landscapeType == 1) {
            this.loadingHelper = new KeyboardHeightHelper(this, this.webView);
        }
        HybridLoadingManager hybridLoadingManager = this.deerController;
        // A custom-style loading view is placed into the root view before showLoadingView, so the
        // provider has a view to show.
        if (hybridLoadingManager != null && hybridLoadingManager.isCustomStyle()) {
            this.deerController.attachLoading(this.mRootView);
        }
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "onCreate() 网页开始加载", "onCreate", "LiveCacheHybridActivity", "");
        LiveWebParams liveWebParams = this.liveParamsInfo;
        // hideLoading 0 shows the loading view and, for the custom style, starts the progress at
        // 5; later steps raise it to 15 on page start and 60 on page finish.
        if (liveWebParams != null && liveWebParams.hideLoading == 0) {
            getProviderFactory().getLoadingProvider().showLoadingView();
            if (this.deerController != null && this.deerController.isCustomStyle()) {
                this.deerController.updateProgress(5);
            }
            Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "Webview load url = " + this.liveParamsInfo.inputUrl + " , 设置颜色异常:" + this.liveParamsInfo.backgroundColor, "onCreate", "LiveCacheHybridActivity", "");
        }
        // The colour is stored without a leading hash: "F5F5F5" becomes "#F5F5F5" for
        // Color.parseColor, which throws IllegalArgumentException on bad input; the catch logs it
        // and the web view keeps its default background.
        if (liveWebParams != null && !TextUtils.isEmpty(liveWebParams.backgroundColor)) {
            try {
                this.webView.setBackgroundColor(Color.parseColor("#" + this.liveParamsInfo.backgroundColor));
            } catch (IllegalArgumentException e) {
                Arc.writeLogWithType("hall", 2, "zbapp_backgroundColor", "设置颜色异常:" + this.liveParamsInfo.backgroundColor, "onCreate", "LiveCacheHybridActivity", "");
            }
        }
        // Hooks this activity into the web bridge before the render watcher and layer change, so
        // the page can reach it from the first load.
        LiveWebBridge.Lifecycle.attach(this, this);
        new WebViewRenderWatcher().watchRenderProcess(this.webView);
        // Runs last so the web view it may switch to a software layer already exists.
        disableHardwareAcceleration();
    }

    /**
     * Applies the software-rendering switch from the coding config; the config is loaded on first
     * use when codingCommonConfig is still null.
     */
    private void disableHardwareAcceleration() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CodingConfigUtil.codingCommonConfig == null) {
            CodingConfigUtil.setValue();
        }
        if (CodingConfigUtil.useSoftwareControl()) {
            Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "课下webview硬解关闭" + getClass().getName(), "loginRefreshWebView", "LiveCacheHybridActivity", "");
            if (this.webView != null) {
                // A software layer renders the web view without hardware acceleration.
                this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * Takes a pooled web view when one is available, otherwise builds a new one with the same X5
     * kit choice, then attaches it to webview_root_layout at webViewIndex.
     */
    @Override
    public CacheHybridWebView createWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3278, new Class[0], CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        }
        CacheHybridWebView webView = WebViewPoolUtil.getInstance().getWebView(this, this.hybridParamsInfo.isX5Kit);
        if (webView == null) {
            webView = new CacheHybridWebView(this, this.hybridParamsInfo.isX5Kit);
        }
        RelativeLayout rootLayout = (RelativeLayout) this.mRootView.findViewById(R.id.webview_root_layout);
        // ViewGroup.addView throws IndexOutOfBoundsException for an index beyond the child count,
        // so a stale slot is replaced by -1 (append); for example a recorded index 3 in a layout
        // now holding 2 children becomes -1.
        if (this.webViewIndex > rootLayout.getChildCount()) {
            this.webViewIndex = -1;
        }
        // The web view fills the root layout.
        rootLayout.addView(webView, this.webViewIndex, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Tags the view with the hosting class name and creation time so the pooled view records
        // who is using it.
        webView.setContainerName(getClass().getName());
        webView.setContainerCreateTime(System.currentTimeMillis());
        return webView;
    }

    @Override
    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeWebView();
    }

    /**
     * Does nothing once the activity is finishing or destroyed; otherwise it drops the current web
     * view so the next onResume rebuilds it through initWebView.
     */
    private void removeWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3280, new Class[0], Void.TYPE).isSupported || isDestroyed() || isFinishing()) {
            return;
        }
        ViewGroup rootLayout = (ViewGroup) this.mRootView.findViewById(R.id.webview_root_layout);
        CacheHybridWebView cacheHybridWebViewNew = null;
        // The scan keeps overwriting, so with several CacheHybridWebView children the last one
        // found decides webViewIndex.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            if (rootLayout.getChildAt(i) instanceof CacheHybridWebView) {
                this.webViewIndex = i;
                cacheHybridWebViewNew = (CacheHybridWebView) rootLayout.getChildAt(i);
            }
        }
        if (cacheHybridWebViewNew != null) {
            // The log records whether the child found in the layout is the same object as the
            // field being released.
            logger.i("webviewRelease", "removeWebView: " + (cacheHybridWebViewNew == this.webView));
            LiveWebBridge.Lifecycle.detach(this.webView, this.mHybridController);
            KeyboardHeightHelper keyboardHeightHelper = this.loadingHelper;
            if (keyboardHeightHelper != null) {
                keyboardHeightHelper.release();
                this.loadingHelper = null;
            }
            // Clearing these fields is what makes onResume see a null webView and rebuild it.
            this.webView = null;
            this.mHybridController = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3281, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        PageStatsReporter.INSTANCE.reportHybridStart();
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        // The plugin controller opens its error page only when the h5PluginErrorPage switch has
        // match 1.
        boolean openForError = ConfigCenter.getSwitch(PluginSwitch.h5PluginErrorPage).match == 1;
        this.pluginController = new H5PluginController(this, openForError);
        LiveWebParams liveWebParams = this.liveParamsInfo;
        if (liveWebParams != null && liveWebParams.cleanExitWebPage) {
            LiveWebBridge.Lifecycle.setPageTag(this, "fe_page");
        }
    }

    /**
     * Lets the base class parse the intent, then builds deerController; if parsing produced no
     * parameters it returns early and deerController stays null.
     */
    @Override
    public void settingParamsInfo(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3282, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.settingParamsInfo(intent);
        if (this.hybridParamsInfo == null) {
            return;
        }
        // Reads the loadStyle parameter of inputUrl, falling back to "universal" when it is
        // absent.
        String loadStyle = UrlParams.INSTANCE.getParamOrDefault(this.hybridParamsInfo.inputUrl, "loadStyle", "universal");
        this.deerController = HybridLoadingManager.Companion.create(this, loadStyle, this.hybridParamsInfo);
    }

    @Override
    public Resources getResources() {
        Resources resources;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3283, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // Pads running the air class app get wrapped resources; the check runs once.
        if (this.airclassFlag == -1) {
            // Set to 1 only when the device is a pad and the package name is com.syronix.airclass;
            // any other case stores 0.
            this.airclassFlag = (ScreenUtil.isPad(AppContextHolder.getContext()) && getPackageName().equals("com.syronix.airclass")) ? 1 : 0;
        }
        if (this.airclassFlag == 1) {
            resources = ResourcesWrapper.wrap(super.getResources(), this);
        } else {
            resources = super.getResources();
        }
        return resources;
    }

    /**
     * Records the request so onConfigurationChanged can later compare it with the actual
     * orientation.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestedOrientation)}, this, changeQuickRedirect, false, 3284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
        this.requestedOrientation = requestedOrientation;
        Log.e("setRequestedOrientation", "orientation: " + requestedOrientation);
    }

    /**
     * Re-applies a fixed orientation request one second after a configuration change that does not
     * match it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 3285, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is landscape and request 0 is landscape; orientation 1 is portrait and
        // request 1 is portrait. A match means the request already took effect and nothing is
        // scheduled.
        if ((newConfig.orientation == 2 && this.requestedOrientation == 0) || (newConfig.orientation == 1 && this.requestedOrientation == 1)) {
            return;
        }
        // A final copy is captured so the delayed task re-applies the value seen now, even if the
        // field changes during the delay.
        final int targetOrientation = this.requestedOrientation;
        // Only plain landscape (0) and portrait (1) requests are re-applied; for example request 1
        // while the screen turns landscape calls setRequestedOrientation(1) again after 1000 ms,
        // while values such as 6 or 7 are left alone.
        if (targetOrientation == 0 || targetOrientation == 1) {
            // The task is given only a weak reference to the activity, so the one-second delay
            // does not hold it in memory.
            BackgroundTaskRunner.postDelayed(new ActivityTask(new WeakReference(this)) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doSth() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3315, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LiveCacheHybridActivity.this.setRequestedOrientation(targetOrientation);
                }
            }, 1000);
        }
        Log.e("onConfigurationChanged", "changeList: " + newConfig);
    }

    /**
     * Adds a blue "LiveHybrid" label of wrap_content size (-2) to the root layout, which hides
     * itself when tapped, and hooks the debug plugin into the web view.
     */
    @Override
    public void initTest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.webview_root_layout);
        TextView debugView = new TextView(this);
        debugView.setBackgroundColor(Color.parseColor("#0000ff"));
        debugView.setText("LiveHybrid");
        debugView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3316, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                debugView.setVisibility(View.GONE);
            }
        });
        rootLayout.addView(debugView, new RelativeLayout.LayoutParams(-2, -2));
        DebugPlugin.getInstance().hookWebView(this.webView);
    }

    public H5PluginController getPluginController() {
        return this.pluginController;
    }

    /**
     * Keeps the base actions and adds two more under the names requestDataFromNative and
     * loadingTypeClose, which page scripts use to reach them.
     */
    @Override
    public void registerAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.registerAction();
        this.webView.registerHereditrayAction("requestDataFromNative", new LiveWebViewAction());
        this.webView.registerHereditrayAction("loadingTypeClose", new LiveCloseGradeLoadingAction());
    }

    @Override
    public WebContentLoader createUrlLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3288, new Class[0], WebContentLoader.class);
        if (result.isSupported) {
            return (WebContentLoader) result.result;
        }
        return new LiveWebPageLoader();
    }

    /**
     * Supplying LiveWebParams here is what keeps the casts to LiveWebParams in initWebView and
     * onPageFinished valid.
     */
    @Override
    public HybridParamsInfo createHybridParamsInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3289, new Class[0], HybridParamsInfo.class);
        if (result.isSupported) {
            return (HybridParamsInfo) result.result;
        }
        return new LiveWebParams();
    }

    /**
     * Builds the providers the base class asks for: loading, back press and logging, the loading
     * one chosen by deerController's style.
     */
    @Override
    public ProviderFactory createProviderFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3290, new Class[0], ProviderFactory.class);
        if (result.isSupported) {
            return (ProviderFactory) result.result;
        }
        return new DefaultProviderFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public LoadingProvider createLoadingProvider() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3317, new Class[0], LoadingProvider.class);
                if (result.isSupported) {
                    return (LoadingProvider) result.result;
                }
                // A custom loading style wraps deerController in a DeerLoadingProvider; otherwise
                // a LiveHybridSwitchView is used, whose reload also re-reports the page open and
                // resets the title bar.
                if (LiveCacheHybridActivity.this.deerController.isCustomStyle()) {
                    return new DeerLoadingProvider(LiveCacheHybridActivity.this.deerController);
                }
                return new LiveHybridSwitchView() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRequestReload() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3320, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.onRequestReload();
                        PageStatsReporter.INSTANCE.reportPageOpen(LiveCacheHybridActivity.this.hybridParamsInfo.sourceUrl);
                        LiveCacheHybridActivity.this.titleBar.reset();
                        Arc.writeLogWithType("hall", 3, "zbapp_LiveCacheHybridActivity", "onRequestReload", "createLoadingProvider", "LiveCacheHybridActivity", "");
                    }
                };
            }

            @Override
            public BackPressedProvider createBackPressedProvider() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3318, new Class[0], BackPressedProvider.class);
                if (result.isSupported) {
                    return (BackPressedProvider) result.result;
                }
                // Back presses go through the exit dialog page built from the dialog extras.
                return new HybridExitDialogPage();
            }

            @Override
            public NlogProvider createNlogProvider() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3319, new Class[0], NlogProvider.class);
                if (result.isSupported) {
                    return (NlogProvider) result.result;
                }
                return new LiveHybridPage();
            }
        };
    }

    /**
     * Maps page load events to progress steps, the loading provider's views and the title bar;
     * isReceivedError is inherited from PageStatusListener.
     */
    @Override
    public PageStatusListener createPageStatusListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3291, new Class[0], PageStatusListener.class);
        if (result.isSupported) {
            return (PageStatusListener) result.result;
        }
        return new PageStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 3321, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(webView, url, favicon);
                PageStatsReporter.INSTANCE.reportPageFinish(LiveCacheHybridActivity.this.hybridParamsInfo.sourceUrl);
                // Raises the custom loading progress to 15 when the page starts loading.
                if (LiveCacheHybridActivity.this.deerController.isCustomStyle()) {
                    LiveCacheHybridActivity.this.deerController.updateProgress(15);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 3322, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(webView, url);
                if (isReceivedError) {
                    PageStatsReporter.INSTANCE.reportPageFailWithCode(LiveCacheHybridActivity.this.hybridParamsInfo.sourceUrl, "401");
                } else {
                    PageStatsReporter.INSTANCE.reportPageFail(LiveCacheHybridActivity.this.hybridParamsInfo.sourceUrl);
                }
                // In the custom style a clean finish raises progress to 60 and an error leaves
                // progress untouched; both return before the log line at the end.
                if (LiveCacheHybridActivity.this.deerController.isCustomStyle()) {
                    if (!isReceivedError) {
                        LiveCacheHybridActivity.this.deerController.updateProgress(60);
                        return;
                    }
                    return;
                }
                // In the default style an error shows the no-network view, while a clean finish
                // shows the main view only when loadingType is 0, leaving other loading types for
                // the page to close.
                if (isReceivedError) {
                    LiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showNoNetworkView();
                    LiveCacheHybridActivity.this.showTitle(null, true);
                } else {
                    LiveWebParams liveWebParams = (LiveWebParams) LiveCacheHybridActivity.this.hybridParamsInfo;
                    if (liveWebParams != null && liveWebParams.loadingType == 0) {
                        LiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showMainView();
                    }
                }
                Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "onPageFinished() isReceivedError: " + isReceivedError + ", url = " + url, "createPageStatusListener", "LiveCacheHybridActivity", "");
            }

            // Reports the error code as a string, switches to the retry view and shows the error
            // title bar.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 3323, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                PageStatsReporter.INSTANCE.reportPageFailWithCode(LiveCacheHybridActivity.this.hybridParamsInfo.sourceUrl, errorCode + "");
                LiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                LiveCacheHybridActivity.this.showTitle(null, false);
                Arc.writeLogWithType("hall", 4, "zbapp_LiveCacheHybridActivity", "onReceivedError() errorCode = " + errorCode + " description : " + description + " failingUrl = " + failingUrl, "onReceivedError", "LiveCacheHybridActivity", "");
            }

            // Resets the shared title bar once retried front-end resources load.
            @Override
            public void onFeResourceRetrySuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3324, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFeResourceRetrySuccess();
                if (LiveCacheHybridActivity.this.titleBar != null) {
                    LiveCacheHybridActivity.this.titleBar.reset();
                }
            }
        };
    }

    /**
     * Handles IOException while loading a URL the same way as a received error: retry view plus
     * error title.
     */
    @Override
    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3292, new Class[0], CacheHybridWebView.UrlLoadListener.class);
        if (result.isSupported) {
            return (CacheHybridWebView.UrlLoadListener) result.result;
        }
        return new SimpleUrlLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(WebView webView, IOException exception, String url) {
                if (PatchProxy.proxy(new Object[]{webView, exception, url}, this, changeQuickRedirect, false, 3325, new Class[]{WebView.class, IOException.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(webView, exception, url);
                LiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                LiveCacheHybridActivity.this.showTitle(null, false);
                Arc.writeLogWithType("hall", 4, "zbapp_LiveCacheHybridActivity", "onError Exception = " + exception.getMessage() + " url = " + url, "onReceivedError", "LiveCacheHybridActivity", "");
            }
        };
    }

    /**
     * Sets the title only when parameters exist, the page's own title bar is hidden
     * (isShowTitleBar false) and needShowTitle is false; so onReceivedError, passing false, sets
     * it, while the no-network path in onPageFinished, passing true, does not.
     */
    private void showTitle(String title, boolean needShowTitle) {
        if (!PatchProxy.proxy(new Object[]{title, new Byte(needShowTitle ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3293, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported && this.hybridParamsInfo != null && !this.hybridParamsInfo.isShowTitleBar && !needShowTitle) {
            this.titleBar.bind(this.mRootView).setTitle(title);
        }
    }

    /**
     * Disables the base class default loading view; this class shows its own through the provider
     * from createProviderFactory.
     */
    @Override
    public boolean isDefaultLoadingEnable() {
        return false;
    }

    /**
     * The cast holds only while the loading provider is a LiveHybridSwitchView, which
     * createProviderFactory returns when the loading style is not custom.
     */
    @Override
    public void onPageReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3294, new Class[0], Void.TYPE).isSupported) {
            ((LiveHybridSwitchView) getProviderFactory().getLoadingProvider()).closePrimarySwitchView();
        }
    }

    /**
     * The isFinishing check keeps a second call from repeating the launch and orientation work.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3295, new Class[0], Void.TYPE).isSupported || isFinishing()) {
            return;
        }
        // When stayApp is set, no live activity is running and this is the only activity in the
        // stack, the index page opens on tab 0 as a new task so the app does not close; a failure
        // to build or start that intent is printed and finishing goes on.
        if (getHybridParamsInfo().stayApp && !isTargetActivityRunning() && ActivityStack.getActivities().size() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("INPUT_TAB_INDEX", 0);
            bundle.putBoolean("FLAG_ACTIVITY_NEW_TASK", true);
            try {
                startActivity(ServiceProvider.getService(PageIntentFactory.class).createIntent(PageType.INDEX_ACTIVITY, bundle));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adjustScreenOrientation();
        super.finish();
    }

    /**
     * On API 27 or later, on notch screens of one device model, the activity below this one
     * (second from the top of the stack) sets the target: portrait (1) requests sensor portrait
     * (7) and landscape (2) requests sensor landscape (6); with fewer than two activities nothing
     * changes.
     */
    private void adjustScreenOrientation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3296, new Class[0], Void.TYPE).isSupported && Build.VERSION.SDK_INT >= 27 && ScreenUtils.isNotchScreen() && Build.MODEL.contains("BKK-AL10")) {
            List<Activity> activities = ActivityStack.getActivities();
            Configuration configuration = null;
            if (activities != null && activities.size() >= 2) {
                configuration = activities.get(activities.size() - 2).getResources().getConfiguration();
            }
            if (configuration != null) {
                Arc.writeLogWithType("hall", 2, "zbapp_finish", "设置屏幕方向", "handleScreenOrientation", "LiveCacheHybridActivity", "");
                if (configuration.orientation == 1) {
                    setRequestedOrientation(7);
                } else if (configuration.orientation == 2) {
                    setRequestedOrientation(6);
                }
            }
        }
    }

    /**
     * Looks for an activity whose class name equals LiveNavigator's getLiveId(); a null or empty
     * stack, no match or any exception during the lookup gives false.
     */
    private boolean isTargetActivityRunning() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3297, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            List<Activity> activities = ActivityStack.getActivities();
            if (!(activities == null || activities.isEmpty())) {
                for (Activity activity : activities) {
                    if (activity != null && activity.getComponentName().getClassName().equals(ServiceProvider.getService(LiveNavigator.class).getLiveId())) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Forwards start to the plugin controller after the base class handles it.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        H5PluginController h5PluginController = this.pluginController;
        if (h5PluginController != null) {
            h5PluginController.onStart();
        }
    }

    /**
     * Rebuilds the web view when removeWebView cleared it, hooking the debug plugin in debug
     * builds, then passes the resume to the plugin controller along with whether the page was
     * opened by a home click.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (this.webView == null) {
            initWebView();
            if (AppVersion.isDebugBuild() && this.webView != null) {
                DebugPlugin.getInstance().hookWebView(this.webView);
            }
        }
        H5PluginController h5PluginController = this.pluginController;
        if (h5PluginController != null) {
            boolean isHomeClick = false;
            if (this.hybridParamsInfo != null && this.hybridParamsInfo.isHomeClick) {
                isHomeClick = true;
            }
            h5PluginController.onResume(isHomeClick);
        }
        // Initialised on each resume and released in onPause, so the debug plugin is live only
        // while the activity is in front.
        DebugPlugin.getInstance().initPlugin(this);
    }

    /**
     * Passes the pause and the home-click flag to the plugin controller after the base class
     * handles it.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        H5PluginController h5PluginController = this.pluginController;
        if (h5PluginController != null) {
            boolean isHomeClick = false;
            if (this.hybridParamsInfo != null && this.hybridParamsInfo.isHomeClick) {
                isHomeClick = true;
            }
            h5PluginController.onPause(isHomeClick);
        }
        DebugPlugin.getInstance().release();
    }

    /**
     * Passes the stop and the home-click flag to the plugin controller after the base class
     * handles it.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        H5PluginController h5PluginController = this.pluginController;
        if (h5PluginController != null) {
            boolean isHomeClick = false;
            if (this.hybridParamsInfo != null && this.hybridParamsInfo.isHomeClick) {
                isHomeClick = true;
            }
            h5PluginController.onStop(isHomeClick);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3302, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the QQ SDK requests are handed back to Tencent.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this.qqListener);
        }
    }

    /**
     * Undoes what setup created: clears sticky event 43, leaves EventBus, stops volume reporting,
     * frees the keyboard helper, resets the shared title bar, then destroys and releases the
     * plugin controller and deerController.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.clearSticky(43);
        EventBus.unregister(this);
        releaseVolumeObserver();
        KeyboardHeightHelper keyboardHeightHelper = this.loadingHelper;
        if (keyboardHeightHelper != null) {
            keyboardHeightHelper.release();
            this.loadingHelper = null;
        }
        this.titleBar.reset();
        H5PluginController h5PluginController = this.pluginController;
        if (h5PluginController != null) {
            h5PluginController.onDestroy();
            this.pluginController.release();
        }
        // Not null-checked, so settingParamsInfo must have created deerController before the
        // activity is destroyed.
        this.deerController.release();
    }

    /**
     * Receives event code 42 on the main thread and hands its string to the web view's loadUrl,
     * such as a javascript: URL; empty data is ignored and a missing web view is skipped.
     */
    @Subscribe(eventCode = 42, threadMode = ThreadMode.MAIN)
    public void callWebJs(SimpleEvent<String> stringLoadMoreEvent) {
        if (PatchProxy.proxy(new Object[]{stringLoadMoreEvent}, this, changeQuickRedirect, false, 3304, new Class[]{SimpleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String data = stringLoadMoreEvent.getData();
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", " callWebJs eventType=[" + stringLoadMoreEvent.getEventType() + "] data[ " + data + " ]", "callWebJs", "LiveCacheHybridActivity", "");
        if (StringUtils.isEmpty(data)) {
            return;
        }
        CacheHybridWebView webView = getHybridWebView();
        if (webView != null) {
            webView.loadUrl(data);
        }
    }

    /**
     * Receives event code 10 on the main thread and reloads each non-null HybridWebView that the
     * lifecycle helper visits for this activity.
     */
    @Subscribe(eventCode = 10, threadMode = ThreadMode.MAIN)
    public void loginRefreshWebView(SimpleEvent loadMoreEvent) {
        if (PatchProxy.proxy(new Object[]{loadMoreEvent}, this, changeQuickRedirect, false, 3305, new Class[]{SimpleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "接收到eventbus -- login " + getClass().getName(), "loginRefreshWebView", "LiveCacheHybridActivity", "");
        HybridWebViewLifecycleHelper.traverse(this, new HybridWebViewLifecycleHelper.Visitor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void visit(HybridWebView view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3326, new Class[]{HybridWebView.class}, Void.TYPE).isSupported && view != null) {
                    view.reload();
                    Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "webView -- reload  " + view.getClass().getName(), "loginRefreshWebView.visit", "LiveCacheHybridActivity", "");
                }
            }
        });
    }

    /**
     * Key codes 24 and 25 are volume up and down; while volume reporting is on they go to the
     * observer and returning true stops the base class from handling them, while other keys, or
     * volume keys with reporting off, go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3306, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!this.volumeKeyEnabled || (keyCode != 25 && keyCode != 24)) {
            return super.onKeyDown(keyCode, event);
        }
        this.volumeObserver.handleKeyCode(keyCode);
        return true;
    }

    /**
     * Type 1 with a non-empty value turns volume reporting on, using the value as the action_type
     * sent back to the page; a null event, another type or an empty value turns it off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callWebJsVolume(VolumeEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3307, new Class[]{VolumeEvent.class}, Void.TYPE).isSupported) {
            if (event == null || event.type != 1 || TextUtils.isEmpty(event.value)) {
                releaseVolumeObserver();
            } else {
                observeVolumeChange(event.value);
            }
        }
    }

    /**
     * If an active observer already exists only the flag is set, so its listener keeps the earlier
     * actionType; for example a second event with value "b" while "a" is being reported still
     * sends "a".
     */
    private void observeVolumeChange(final String actionType) {
        if (!PatchProxy.proxy(new Object[]{actionType}, this, changeQuickRedirect, false, 3308, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.volumeKeyEnabled = true;
            VolumeChangeObserver volumeChangeObserver = this.volumeObserver;
            if (volumeChangeObserver == null || !volumeChangeObserver.isActive()) {
                if (this.volumeObserver == null) {
                    this.volumeObserver = new VolumeChangeObserver(this);
                }
                // The maximum volume is read once at start and used for every later ratio this
                // listener sends.
                final int maxVolumeType = this.volumeObserver.getMaxVolume();
                this.volumeObserver.setOnVolumeChangeListener(currentVolume -> sendVolumeCallback(maxVolumeType, actionType, currentVolume));
                this.volumeObserver.start();
            }
        }
    }

    /**
     * Sends {"action_type":type,"data":{"data":{"volume":ratio},"code":0,"msg":"success"}} to the
     * page; with current 5 and maximum 15 the volume is about 0.333.
     */
    private void sendVolumeCallback(int streamVolume, String actionType, int currentVolume) {
        if (!PatchProxy.proxy(new Object[]{new Integer(streamVolume), actionType, new Integer(currentVolume)}, this, changeQuickRedirect, false, 3313, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            JSONObject callbackMessage = new JSONObject();
            try {
                JSONObject innerData = new JSONObject();
                // A maximum of 0 makes the float division NaN or infinite, which JSONObject.put
                // rejects with JSONException; the catch prints it and the script then carries a
                // partly filled or empty object.
                innerData.put("volume", ((float) currentVolume) / ((float) streamVolume));
                JSONObject msg = new JSONObject();
                msg.put("data", innerData);
                msg.put("code", 0);
                msg.put("msg", "success");
                callbackMessage.put("action_type", actionType);
                callbackMessage.put("data", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The trailing void(0) makes the javascript: URL yield undefined, so loading it does
            // not replace the page with the script's result.
            String callBackScript = "javascript:NATIVE_CALLBACK(" + callbackMessage.toString() + ");void(0);";
            CacheHybridWebView cacheHybridWebView = this.webView;
            if (cacheHybridWebView != null) {
                cacheHybridWebView.loadUrl(callBackScript);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3309, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // On API 31 the call and headset hook keys are swallowed.
        if (Build.VERSION.SDK_INT == 31) {
            switch (event.getKeyCode()) {
                case 5:
                case 79:
                    return true;
                case 6:
                default:
                    return super.dispatchKeyEvent(event);
                // Codes 7 to 16 break out of the switch and reach the same base call as the
                // default, so only codes 5 and 79 are handled differently.
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Turns volume reporting off: onKeyDown returns to normal handling, and the observer is
     * stopped and dropped so the next start builds a new one.
     */
    private void releaseVolumeObserver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3310, new Class[0], Void.TYPE).isSupported) {
            this.volumeKeyEnabled = false;
            VolumeChangeObserver volumeChangeObserver = this.volumeObserver;
            if (volumeChangeObserver != null) {
                volumeChangeObserver.stop();
                this.volumeObserver = null;
            }
        }
    }

    /**
     * Reports to the page stats when progress reaches 100 and forwards every value to
     * deerController, which may be null when no parameters were parsed.
     */
    @Override
    public void onProgress(int progress) {
        if (!PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 3311, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (progress == 100) {
                PageStatsReporter.INSTANCE.reportPageTimeout(this.hybridParamsInfo.sourceUrl);
            }
            HybridLoadingManager hybridLoadingManager = this.deerController;
            if (hybridLoadingManager != null) {
                hybridLoadingManager.updateProgress(progress);
            }
        }
    }

    /**
     * Treats the end of loading as a failure: reports it with code "402", shows the retry view and
     * moves deerController to LOAD_FAIL.
     */
    @Override
    public void onLoadingDone() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3312, new Class[0], Void.TYPE).isSupported) {
            PageStatsReporter.INSTANCE.reportPageTimeoutWithCode(this.hybridParamsInfo.sourceUrl, "402");
            getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
            HybridLoadingManager hybridLoadingManager = this.deerController;
            if (hybridLoadingManager != null) {
                hybridLoadingManager.onStateChange(LoadState.LOAD_FAIL);
            }
        }
    }
}
