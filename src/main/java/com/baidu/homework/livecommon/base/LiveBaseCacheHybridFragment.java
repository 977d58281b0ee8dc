package com.baidu.homework.livecommon.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.HybridActionManager;
import com.syronix.page.DefaultWebContentLoader;
import com.syronix.page.HybridController;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.provider.DefaultProviderFactory;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;

/**
 * A web page inside a tab: the fragment's layout (getLayoutId) holds the place for the web view,
 * which createWebView makes and puts there when loadPage first runs. loadPage takes the page's
 * HybridParamsInfo under "hybridInfo" and loads it, showing the loading view until the page is
 * done; the page's JS actions run from the app's action tables.
 */
public abstract class LiveBaseCacheHybridFragment extends TitleFragment {
    protected View rootView;
    private ProviderFactory providerFactory;
    private HybridParamsInfo hybridInfo;
    private CacheHybridWebView webView;
    private HybridController hybridController;

    public abstract int getLayoutId();

    public abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public int getMainLayoutId() {
        return getLayoutId();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = mRootView;
        setTitleBarVisible(hasTitleBar());
        providerFactory = createProviderFactory();
        initViews(inflater, container, savedInstanceState);
    }

    public boolean hasTitleBar() {
        return true;
    }

    public ProviderFactory createProviderFactory() {
        return new DefaultProviderFactory();
    }

    /** Makes the page's web view and puts it in the layout. */
    public abstract CacheHybridWebView createWebView();

    /** The page's parameters; null until loadPage. */
    public HybridParamsInfo getHybridInfo() {
        return hybridInfo;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    /** Loads the page that args hold under "hybridInfo", making the web view the first time. */
    public void loadPage(Bundle args) {
        hybridInfo = (HybridParamsInfo) args.getSerializable("hybridInfo");
        if (hybridInfo == null || getActivity() == null) {
            return;
        }
        if (webView == null) {
            webView = createWebView();
            webView.addActionListener(this::onWebAction);
            hybridController = new HybridController(getActivity(), (ViewGroup) rootView, webView, hybridInfo, providerFactory);
            webView.setPageStatusListener(new com.syronix.page.listener.PageStatusListener() {
                @Override
                public void onPageFinished(com.syronix.common.web.WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (isReceivedError) {
                        providerFactory.getLoadingProvider().showLoadingErrorRetry();
                    } else {
                        providerFactory.getLoadingProvider().showMainView();
                    }
                }
            });
        }
        providerFactory.getLoadingProvider().showLoadingView();
        new DefaultWebContentLoader().loadContent(hybridInfo, webView);
    }

    private void onWebAction(String name, JSONObject params, HybridWebView.AdInfo callback) {
        if (webView != null && getActivity() != null) {
            HybridActionManager.getInstance().runWebAction(getActivity(), webView, name, params, callback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hybridController != null) {
            hybridController.release();
            hybridController = null;
        }
        webView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hybridController != null) {
            hybridController.release();
        }
    }
}
