/*
 * Holds the LogoutInputer (activity, lesson id, millisecond) and the LogoutRequester (logout and
 * skin callbacks) that the parser and the dialog read. It creates its LogoutDialog lazily on the
 * first show(). Showing is driven from outside, here by the force-logout service. onDestroy
 * releases and clears the dialog, so a later show() would build a new one.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutInputer;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutRequester;

/**
 * @Description 登出业务逻辑类
 */
public class LogoutPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    LogoutInputer inputer;
    LogoutRequester requester;
    private LogoutDialog dialog;

    public LogoutPlugin(LogoutInputer inputer, LogoutRequester requester) {
        // inputer must not be null: its activity is read for the superclass before any field is
        // set.
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One dialog is kept and reused; LogoutDialog.show() itself ignores calls while the dialog
        // is visible.
        if (dialog == null) {
            dialog = new LogoutDialog(this);
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeSkin(TextView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 52237, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requester != null) {
            // Colouring is left to the requester; without one, the button keeps its layout
            // styling.
            requester.changeSkin(view);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52238, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Releasing dismisses any open window, and clearing the field lets a later show() begin
        // again.
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }
    }

}
