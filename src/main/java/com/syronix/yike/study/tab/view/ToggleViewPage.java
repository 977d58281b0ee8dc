/*
 * A state page that switches three optional containers between an empty state and the main content
 * whenever a list view type is shown. MAIN_VIEW hides the empty view and shows content and footer,
 * and every other type shows the empty view and hides the other two. It hides the frame background
 * and does not ask for the phone state.
 */
package com.syronix.yike.study.tab.view;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.list.core.BaseListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ToggleViewPage 相当于控制了三个元素 emptyView contentView footerView
 */
public final class ToggleViewPage extends AbstractStateView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Any of the three containers may be null; each toggle below checks for null and skips that
     * container.
     */
    private ViewGroup emptyView;
    private ViewGroup contentView;
    private ViewGroup footerView;

    public ToggleViewPage(ViewGroup rootPage,
                          ViewGroup emptyView,
                          ViewGroup contentView,
                          ViewGroup footerView,
                          AbstractStateView.Companion.StateActionListener callback,
                          int frameBgHeight) {
        super(rootPage, callback, frameBgHeight);
        this.emptyView = emptyView;
        this.contentView = contentView;
        this.footerView = footerView;
    }

    @Override
    public boolean shouldShowPhoneState() {
        return false;
    }

    @Override
    public void showView(BaseListView.ListViewType viewType) {
        // If the Robust patch hook handles the call, neither the base showView nor the toggling
        // below runs.
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 31865, new Class[]{BaseListView.ListViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first, then the containers are toggled for the same type.
        super.showView(viewType);
        switch (viewType) {
            // The empty view leaves the layout (GONE), and content and footer show.
            case MAIN_VIEW:
                ViewGroup viewGroup = this.emptyView;
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                }

                ViewGroup viewGroup2 = this.contentView;
                if (viewGroup2 != null) {
                    viewGroup2.setVisibility(View.VISIBLE);
                }
                ViewGroup viewGroup3 = this.footerView;
                if (viewGroup3 != null) {
                    viewGroup3.setVisibility(View.VISIBLE);
                }
                break;
            default: {
                ViewGroup emptyView = this.emptyView;
                // 非主视图时显示 emptyView，隐藏主内容
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }

                ViewGroup viewGroup4 = this.contentView;
                if (viewGroup4 != null) {
                    // INVISIBLE, unlike the GONE used for the empty view, keeps content and footer
                    // measured, so they hold their space in the layout.
                    viewGroup4.setVisibility(View.INVISIBLE);
                }
                ViewGroup viewGroup5 = this.footerView;
                if (viewGroup5 != null) {
                    viewGroup5.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public boolean shouldHideFrameBg() {
        return true;
    }
}
