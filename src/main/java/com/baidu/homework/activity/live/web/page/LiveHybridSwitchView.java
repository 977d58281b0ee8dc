/*
 * Chooses the loading and error switch view of a live hybrid page from its LiveWebParams. init
 * reads loadingType: 0 builds a SimpleSwitchView, and 1 to 3 build a TypedSwitchView that also
 * gets a title bar setting. Any other value leaves switchListViewUtil as it was. A retry tap in
 * either view reloads the web view and then calls onRequestReload. closePrimarySwitchView and the
 * extra step in unbind act on the typed view only.
 */
package com.baidu.homework.activity.live.web.page;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.web.LiveWebParams;
import com.baidu.homework.livecommon.util.SimpleSwitchView;
import com.baidu.homework.livecommon.util.TypedSwitchView;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.PageContext;
import com.syronix.page.component.SwitchViewBase;

public class LiveHybridSwitchView extends SwitchViewBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveWebParams mLiveHybridParamsInfo;

    /**
     * Empty hook called after each retry-triggered reload; overriding it lets a subclass react to
     * the reload.
     */
    public void onRequestReload() {
    }

    @Override
    public void bind(PageContext pageContext) {
        if (PatchProxy.proxy(new Object[]{pageContext}, this, changeQuickRedirect, false, 3557, new Class[]{PageContext.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bind(pageContext);
    }

    @Override
    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3558, new Class[0], Void.TYPE).isSupported) {
            // The cast requires hybridParamsInfo to be a LiveWebParams or null, and any other type
            // throws ClassCastException here. With null params no switch view is created.
            this.mLiveHybridParamsInfo = (LiveWebParams) this.hybridParamsInfo;
            if (this.mLiveHybridParamsInfo != null) {
                ViewGroup container = this.mHybridController.getContainer();
                // loadingType 0 uses the plain switch view, 1 to 3 the typed one
                if (this.mLiveHybridParamsInfo.loadingType == 0) {
                    // Both views are built around the webview_root_layout found inside the
                    // controller's container.
                    this.switchListViewUtil = new SimpleSwitchView(this.activity, container.findViewById(R.id.webview_root_layout), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3561, new Class[]{View.class}, Void.TYPE).isSupported) {
                                // The reload is requested before the hook runs, so onRequestReload
                                // always follows it.
                                LiveHybridSwitchView.this.webView.reload();
                                LiveHybridSwitchView.this.onRequestReload();
                            }
                        }
                    });
                } else if (this.mLiveHybridParamsInfo.loadingType == 1 || this.mLiveHybridParamsInfo.loadingType == 2 || this.mLiveHybridParamsInfo.loadingType == 3) {
                    // Unlike the plain view, the typed view also receives the loadingType value
                    // itself.
                    this.switchListViewUtil = new TypedSwitchView(this.activity, this.mLiveHybridParamsInfo.loadingType, container.findViewById(R.id.webview_root_layout), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3562, new Class[]{View.class}, Void.TYPE).isSupported) {
                                LiveHybridSwitchView.this.webView.reload();
                                LiveHybridSwitchView.this.onRequestReload();
                            }
                        }
                    });
                    ((TypedSwitchView) this.switchListViewUtil).setTitleBarHidden(!this.mLiveHybridParamsInfo.isShowTitleBar, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3563, new Class[]{View.class}, Void.TYPE).isSupported) {
                                ((TypedSwitchView) LiveHybridSwitchView.this.switchListViewUtil).hideAll();
                                if (LiveHybridSwitchView.this.activity != null && !LiveHybridSwitchView.this.activity.isFinishing()) {
                                    LiveHybridSwitchView.this.activity.finish();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Hides the typed loading view and switches to the main view. It does nothing when params are
     * missing, when the util is not a TypedSwitchView, or when loadingType is outside 1 to 3.
     */
    public void closePrimarySwitchView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3559, new Class[0], Void.TYPE).isSupported && this.mLiveHybridParamsInfo != null && (this.switchListViewUtil instanceof TypedSwitchView) && (this.mLiveHybridParamsInfo.loadingType == 1 || this.mLiveHybridParamsInfo.loadingType == 2 || this.mLiveHybridParamsInfo.loadingType == 3)) {
            ((TypedSwitchView) this.switchListViewUtil).hideLoading();
            showMainView();
        }
    }

    @Override
    public void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3560, new Class[0], Void.TYPE).isSupported) {
            super.unbind();
            // Only loadingType 1 also hides all typed views after the base unbind; types 2 and 3
            // keep them as the base left them.
            if (this.mLiveHybridParamsInfo != null && this.mLiveHybridParamsInfo.loadingType == 1 && (this.switchListViewUtil instanceof TypedSwitchView)) {
                ((TypedSwitchView) this.switchListViewUtil).hideAll();
            }
        }
    }
}
