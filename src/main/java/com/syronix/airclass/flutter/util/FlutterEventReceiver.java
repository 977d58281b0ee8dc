/*
 * Lets a YKFlutterBaseActivity receive EventBus events through a separate subscriber object.
 * register and unregister bracket the subscription, login changes are passed to the Flutter
 * plugin, and a FlutterStub event closes the activity with RESULT_OK.
 */
package com.syronix.airclass.flutter.util;

import android.app.Activity;

import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.melviro.FalconPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;

public final class FlutterEventReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final YKFlutterBaseActivity activity;

    /**
     * Holds the activity that onEvent finishes; the receiver gets events only between register and
     * unregister.
     */
    public FlutterEventReceiver(YKFlutterBaseActivity activity) {
        this.activity = activity;
    }

    public final void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBus.register(this);
    }

    public final void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBus.unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void loginStatusChanged(LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18324, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The login state goes to the plugin bound to the engine from LoginSession; with no plugin
        // attached, the event is dropped.
        FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
        if (plugin != null) {
            plugin.sendLoginStatus(event.isLogin());
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(FlutterStub event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18325, new Class[]{FlutterStub.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every registered receiver handles a posted FlutterStub, so one post closes each activity
        // that registered a receiver, each with RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
