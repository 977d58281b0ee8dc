/*
 * Supplies a switch view for hybrid pages whose error state is an inflated error layout with a
 * refresh button. The constructor builds and keeps the views and the retry listener. init then
 * hands them, with the controller's container and the AppVersion instance, to an ErrorSwitchUtil
 * that becomes the switch utility. The bind and show methods pass straight through to
 * SwitchViewBase unless a PatchProxy redirect reports the call as handled, in which case the base
 * method is skipped.
 */
package com.baidu.homework.activity.live.web.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ErrorSwitchUtil;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.PageContext;
import com.syronix.page.component.SwitchViewBase;

public class ErrorSwitchView extends SwitchViewBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View errorView;
    private View contentView;
    private Activity hostActivity;
    private Button refreshButton;
    private View.OnClickListener retryListener;

    public ErrorSwitchView(Activity activity, View view, View.OnClickListener onClickListener) {
        // The layout is inflated with no parent, so it is not attached anywhere here;
        // ErrorSwitchUtil receives it in init.
        this.errorView = View.inflate(activity, R.layout.live_container_new_error_view, (ViewGroup) null);
        this.refreshButton = (Button) this.errorView.findViewById(R.id.btn_refresh);
        this.retryListener = onClickListener;
        this.contentView = view;
        this.hostActivity = activity;
    }

    @Override
    public void bind(PageContext pageContext) {
        if (PatchProxy.proxy(new Object[]{pageContext}, this, changeQuickRedirect, false, 3565, new Class[]{PageContext.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bind(pageContext);
    }

    @Override
    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3566, new Class[0], Void.TYPE).isSupported) {
            // Reads mHybridController's container, so the controller must already be set when init
            // runs, or this line throws.
            this.switchListViewUtil = new ErrorSwitchUtil(this.hostActivity, this.mHybridController.getContainer(), this.errorView, this.refreshButton, this.retryListener, AppVersion.getInstance());
        }
    }

    @Override
    public void showLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3567, new Class[0], Void.TYPE).isSupported) {
            super.showLoadingView();
        }
    }

    @Override
    public void showMainView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3568, new Class[0], Void.TYPE).isSupported) {
            super.showMainView();
        }
    }

    @Override
    public void showNoNetworkView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3569, new Class[0], Void.TYPE).isSupported) {
            super.showNoNetworkView();
        }
    }
}
