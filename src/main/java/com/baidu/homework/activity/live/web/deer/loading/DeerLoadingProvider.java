/*
 * Drives the loading, error and main states of a hybrid web page, taking its loading and error
 * views from a HybridLoadingManager and reporting failures and loading starts back to it. init
 * must run first, once the inherited controller and activity are available, because it builds the
 * DeerListView that every showView call goes through. The inherited showMainView only keeps the
 * loading view up. Page content appears only after showRealMainView is called, which sets the
 * mainViewShown flag that later showMainView calls check.
 */
package com.baidu.homework.activity.live.web.deer.loading;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.web.deer.DeerHybridLogHolder;
import com.baidu.homework.activity.live.web.deer.HybridLoadingManager;
import com.baidu.homework.activity.live.web.deer.loadstate.LoadState;
import com.baidu.homework.activity.live.web.page.LiveHybridSwitchView;
import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 *  加载状态处理
 */
public final class DeerLoadingProvider extends LiveHybridSwitchView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    /**
     * Set to true by showRealMainView and never cleared here, so from then on showMainView does
     * nothing.
     */
    private boolean mainViewShown;
    /** 提供loading和error两种状态的view */
    private final HybridLoadingManager loadingManager;

    public DeerLoadingProvider(HybridLoadingManager hybridLoadingManager) {
        // Throws if the manager is null, since every state change below calls into it.
        Intrinsics.checkNotNullParameter(hybridLoadingManager, "hybridLoadingManager");
        this.loadingManager = hybridLoadingManager;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup container = this.mHybridController.getContainer();
        // The list view sits on the webview_root_layout inside the controller's container and gets
        // no retry click listener.
        DeerListView deerListView = new DeerListView(this.activity, container.findViewById(R.id.webview_root_layout), (View.OnClickListener) null);
        this.switchListViewUtil = (BaseListView) deerListView;
        this.switchListViewUtil.setViewForType(BaseListView.ListViewType.LOADING_VIEW, this.loadingManager.getLoadingView());
        this.switchListViewUtil.setViewForType(BaseListView.ListViewType.ERROR_VIEW, this.loadingManager.getErrorView());
    }

    /**
     * 真正的主界面未展示前继续展示loading
     */
    @Override
    public void showMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DeerHybridLogHolder.instance.getLogger().d("DeerProvider", "showMainView " + this.mainViewShown);
        // Until the real main view has been shown, this keeps the loading view up; after that it
        // leaves the current view unchanged.
        if (!this.mainViewShown) {
            showView(BaseListView.ListViewType.LOADING_VIEW);
        }
    }

    public final void showRealMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DeerHybridLogHolder.instance.getLogger().d("DeerProvider", "showRealMainView");
        this.mainViewShown = true;
        showView(BaseListView.ListViewType.MAIN_VIEW);
    }

    @Override
    public void showNoNetworkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DeerHybridLogHolder.instance.getLogger().d("DeerProvider", "showNoNetworkView");
        // Both error paths show the same ERROR_VIEW; only the state passed to the manager tells
        // them apart, LOAD_FAIL_NO_NETWORK here and LOAD_FAIL below.
        showView(BaseListView.ListViewType.ERROR_VIEW);
        this.loadingManager.onStateChange(LoadState.LOAD_FAIL_NO_NETWORK);
    }

    @Override
    public void showLoadingErrorRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DeerHybridLogHolder.instance.getLogger().d("DeerProvider", "showLoadingErrorRetry");
        showView(BaseListView.ListViewType.ERROR_VIEW);
        this.loadingManager.onStateChange(LoadState.LOAD_FAIL);
    }

    @Override
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showLoadingView();
        DeerHybridLogHolder.instance.getLogger().d("DeerProvider", "showLoadingView");
        // The timeout is scheduled only after the superclass has switched to the loading view, and
        // again each time loading is shown.
        this.loadingManager.scheduleTimeout();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
