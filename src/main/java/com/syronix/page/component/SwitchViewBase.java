package com.syronix.page.component;

import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.livecommon.util.SimpleSwitchView;
import com.syronix.airclass.R;
import com.syronix.page.provider.LoadingProvider;

/**
 * The loading part of a hybrid page: it shows a loading, no-network or retry view in the place of
 * the page's web view, and the web view again once the page is there. A retry reloads the page.
 */
public class SwitchViewBase extends BasePage implements LoadingProvider {
    protected BaseListView switchListViewUtil;

    @Override
    public void init() {
        this.switchListViewUtil = new SimpleSwitchView(this.activity, this.mHybridController.getContainer().findViewById(R.id.webview_root_layout), view -> {
            if (webView != null) {
                showLoadingView();
                webView.reload();
            }
        });
    }

    public void showView(BaseListView.ListViewType type) {
        if (switchListViewUtil != null) {
            switchListViewUtil.showView(type);
        }
    }

    @Override
    public void showLoadingView() {
        showView(BaseListView.ListViewType.LOADING_VIEW);
    }

    @Override
    public void showMainView() {
        showView(BaseListView.ListViewType.MAIN_VIEW);
    }

    @Override
    public void showNoNetworkView() {
        showView(BaseListView.ListViewType.NO_NETWORK_VIEW);
    }

    @Override
    public void showLoadingErrorRetry() {
        showView(BaseListView.ListViewType.LOADING_ERROR_RETRY);
    }
}
