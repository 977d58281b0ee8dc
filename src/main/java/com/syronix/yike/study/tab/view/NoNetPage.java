/*
 * A state page for the no-network case, built on AbstractStateView. It asks for the phone state to
 * be shown and keeps the frame background. It also resizes the failure background view when the
 * no-network view is attached.
 */
package com.syronix.yike.study.tab.view;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.list.core.BaseListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;

public final class NoNetPage extends AbstractStateView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NoNetPage(ViewGroup rootPage, AbstractStateView.Companion.StateActionListener onPageListener, int frameBgHeight) {
        super(rootPage, onPageListener, frameBgHeight);
    }

    @Override
    public boolean shouldShowPhoneState() {
        return true;
    }

    @Override
    public void showView(BaseListView.ListViewType viewType) {
        // When the Robust patch hook reports this call as handled, the patched code has run and
        // the base showView is skipped.
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 31866, new Class[]{BaseListView.ListViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        super.showView(viewType);
    }

    @Override
    public boolean shouldHideFrameBg() {
        return false;
    }

    @Override
    public void onNoNetViewAttached(View noNetView) {
        if (PatchProxy.proxy(new Object[]{noNetView}, this, changeQuickRedirect, false, 31867, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        View findViewById = noNetView.findViewById(R.id.viewStatusBgFail);
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        if (layoutParams != null) {
            // The height comes from getType() and is written into the existing params object; a
            // view with no layout params is left as it is.
            layoutParams.height = getType();
        }
    }
}
