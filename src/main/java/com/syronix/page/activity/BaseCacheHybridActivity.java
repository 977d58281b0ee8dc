package com.syronix.page.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.HybridActionManager;
import com.syronix.action.core.CoreWindowConfigAction;
import com.syronix.airclass.R;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.page.DefaultWebContentLoader;
import com.syronix.page.HybridController;
import com.syronix.page.HybridPage;
import com.syronix.page.WebContentLoader;
import com.syronix.page.listener.PageStatusListener;
import com.syronix.page.listener.SimpleUrlLoadListener;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.provider.DefaultProviderFactory;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;

import java.util.List;

/**
 * Base of the cached hybrid pages. onCreate reads the page's parameters from the intent
 * (settingParamsInfo), lays out the page's title bar above a root view that holds the web view
 * (the bar shows the link's static title, and is left out when the link says hideNav=1), and
 * builds the page through initWebView: the web view, its listeners and actions, the page's parts
 * from the provider factory (loading views, back handling, logging), then the content that the url
 * loader puts in it.
 * Subclasses choose each piece through the create methods, and may set their own content view
 * after super.onCreate and still reach the web view.
 */
public class BaseCacheHybridActivity extends ZybBaseActivity implements HybridPage {

    protected CacheHybridWebView webView;
    protected HybridParamsInfo hybridParamsInfo;
    /** The screen's root; it holds webview_root_layout, where the web view stands. */
    protected FrameLayout mRootView;
    /** The page's title bar, above mRootView. */
    private TextView titleBar;
    protected HybridController mHybridController;
    private ProviderFactory providerFactory;
    private boolean blockStartActivityException;
    private boolean swapBackEnabled = true;
    private HybridWebView.AdInfo returnCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingParamsInfo(getIntent());
        mRootView = new FrameLayout(this);
        RelativeLayout webViewRoot = new RelativeLayout(this);
        webViewRoot.setId(R.id.webview_root_layout);
        mRootView.addView(webViewRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(this);
        titleBar.setText(hybridParamsInfo.staticTitle);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleBar.setPadding(padding, padding, padding, padding);
        titleBar.setVisibility(hybridParamsInfo.isShowTitleBar ? View.VISIBLE : View.GONE);
        screen.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        screen.addView(mRootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(screen);
        providerFactory = createProviderFactory();
        initWebView();
    }

    /** The screen's root, over which other views may be laid. */
    public FrameLayout getRootView() {
        return mRootView;
    }

    /** Reads the page's parameters from the intent that opened it. */
    public void settingParamsInfo(Intent intent) {
        hybridParamsInfo = createHybridParamsInfo();
        hybridParamsInfo.parseIntentData(intent);
    }

    /**
     * Builds the page once for its web view: a later call does nothing until remove has let the
     * web view go.
     */
    public void initWebView() {
        if (webView != null) {
            return;
        }
        webView = createWebView();
        webView.addActionListener(this::onWebAction);
        mHybridController = new HybridController(this, mRootView, webView, hybridParamsInfo, providerFactory);
        webView.setPageStatusListener(createPageStatusListener());
        webView.setUrlLoadListener(createUrlLoadListener());
        registerAction();
        if (isDefaultLoadingEnable()) {
            getProviderFactory().getLoadingProvider().showLoadingView();
        }
        if (AppVersion.isDebugBuild()) {
            initTest();
        }
        createUrlLoader().loadContent(hybridParamsInfo, webView);
    }

    /**
     * Runs an action that the page asks for by name, from the app's action tables, unless an action
     * registered on the web view answers the name. An action that waits for a screen's result is
     * kept until the result comes.
     */
    private void onWebAction(String name, JSONObject params, HybridWebView.AdInfo callback) {
        CacheHybridWebView view = webView;
        if (view == null) {
            return;
        }
        WebAction action = HybridActionManager.getInstance().runWebAction(this, view, name, params, callback);
        if (action != null && action.isNeedOnActiviyResult) {
            view.putAction(action);
        }
    }

    /** Hands a screen's result to the page's actions that wait for one. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView == null) {
            return;
        }
        for (WebAction action : webView.getPendingActions()) {
            webView.removeAction(action);
            action.onActivityResult(this, webView, requestCode, resultCode, data);
        }
    }

    /** Makes the page's web view and puts it in webview_root_layout. */
    public CacheHybridWebView createWebView() {
        CacheHybridWebView view = new CacheHybridWebView(this, hybridParamsInfo != null && hybridParamsInfo.isX5Kit);
        ((ViewGroup) mRootView.findViewById(R.id.webview_root_layout)).addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Lets the page's web view go; initWebView builds the page again when the screen returns. */
    public void remove() {
        if (webView == null) {
            return;
        }
        if (mHybridController != null) {
            mHybridController.release();
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.release();
        webView = null;
        mHybridController = null;
    }

    /** Frees the web view when the system needs the memory back while the screen is hidden. */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level >= TRIM_MEMORY_COMPLETE && !isFinishing()) {
            remove();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView == null) {
            initWebView();
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    /** Debug builds: a hook for subclasses to add their debug tools to the page. */
    public void initTest() {
    }

    /** Registers the page's own actions on its web view; the base page has none. */
    public void registerAction() {
    }

    public WebContentLoader createUrlLoader() {
        return new DefaultWebContentLoader();
    }

    public HybridParamsInfo createHybridParamsInfo() {
        return new HybridParamsInfo();
    }

    public ProviderFactory createProviderFactory() {
        return new DefaultProviderFactory();
    }

    /** Shows the page once it has loaded, or the retry view when it failed. */
    public PageStatusListener createPageStatusListener() {
        return new PageStatusListener() {
            @Override
            public void onPageFinished(com.syronix.common.web.WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isDefaultLoadingEnable()) {
                    return;
                }
                if (isReceivedError) {
                    getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                } else {
                    getProviderFactory().getLoadingProvider().showMainView();
                }
            }
        };
    }

    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        return new SimpleUrlLoadListener();
    }

    /** Whether the base shows the loading view while the page loads. */
    public boolean isDefaultLoadingEnable() {
        return true;
    }

    public ProviderFactory getProviderFactory() {
        return providerFactory;
    }

    public HybridParamsInfo getHybridParamsInfo() {
        return hybridParamsInfo;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    public CacheHybridWebView getHybridWebView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        if (returnCallback != null) {
            returnCallback.call("{}");
            return;
        }
        if (providerFactory != null && webView != null) {
            providerFactory.getBackPressedProvider().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** Goes back the given number of pages in the page's history, or closes the screen. */
    @Override
    public void backWindow(int steps) {
        if (webView != null && steps > 0 && webView.getSystemWebView().canGoBackOrForward(-steps)) {
            webView.getSystemWebView().goBackOrForward(-steps);
        } else {
            finish();
        }
    }

    @Override
    public void onWebPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onWebResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void setBlockNetWorkImage(boolean block) {
        if (webView != null) {
            webView.getSettings().setBlockNetworkImage(block);
        }
    }

    /** When set, a page that opens a screen that doesn't exist leaves the app running. */
    @Override
    public void setBlockStartActivityException(boolean block) {
        blockStartActivityException = block;
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (!blockStartActivityException) {
                throw e;
            }
        }
    }

    @Override
    public void setFinishPage(boolean finish) {
        if (hybridParamsInfo != null) {
            hybridParamsInfo.isFinish = finish;
        }
    }

    @Override
    public void setForbidBack(boolean forbid) {
        if (hybridParamsInfo != null) {
            hybridParamsInfo.forbidBack = forbid;
        }
    }

    /** The page takes the back key over: the callback is called instead of going back. */
    @Override
    public void setReturnCallback(HybridWebView.AdInfo adInfo) {
        returnCallback = adInfo;
    }

    @Override
    public void setSwapEnable(boolean enable) {
        swapBackEnabled = enable;
    }

    @Override
    public void setPageSwapBackEnabled(boolean enable) {
        swapBackEnabled = enable;
    }

    /** Applies the page's window settings: its title and whether the title shows. */
    @Override
    public void setWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfigBean, HybridWebView.AdInfo adInfo) {
        if (windowConfigBean.config.has("title")) {
            setTitleText(windowConfigBean.config.optString("title"));
        }
        if (windowConfigBean.config.has("hideNav")) {
            setTitleBarVisible(windowConfigBean.config.optInt("hideNav") != 1);
        }
        if (adInfo != null) {
            adInfo.call("{}");
        }
    }

    @Override
    public void hideLoadView() {
        if (providerFactory != null) {
            providerFactory.getLoadingProvider().showMainView();
        }
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        if (hybridParamsInfo != null) {
            hybridParamsInfo.isShowTitleBar = visible;
        }
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleText(String title) {
        if (hybridParamsInfo == null || TextUtils.isEmpty(hybridParamsInfo.staticTitle)) {
            setTitle(title);
            titleBar.setText(title);
        }
    }

    @Override
    public void showRightProgress(boolean show) {
        setProgressBarIndeterminateVisibility(show);
    }

    @Override
    public void showShareButton(CoreShareWebAction.CommonShareBean commonShareBean) {
        if (hybridParamsInfo != null) {
            hybridParamsInfo.newShareBean = commonShareBean;
            hybridParamsInfo.isShowNewShare = commonShareBean != null;
        }
    }

    @Override
    public void showShareButton(String title, String text, String img, String url, String origin, String type, List<Integer> channels, HybridWebView.AdInfo adInfo) {
        showShareButton(true);
    }

    @Override
    public void showShareButton(boolean show) {
        if (hybridParamsInfo != null) {
            hybridParamsInfo.isShowShare = show;
        }
    }

    @Override
    protected void onDestroy() {
        if (mHybridController != null) {
            mHybridController.release();
            mHybridController = null;
        }
        if (webView != null) {
            webView.release();
            webView = null;
        }
        WebViewPoolUtil.getInstance().clear(this);
        super.onDestroy();
    }
}
