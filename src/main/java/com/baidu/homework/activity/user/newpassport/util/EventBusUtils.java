/*
 * Wraps the default EventBus so duplicate registration and unregistering an unknown subscriber
 * both do nothing, and forwards posts unchanged.
 */
package com.baidu.homework.activity.user.newpassport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {


    public static void register(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 4152, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // EventBus throws when one subscriber registers twice, so this check makes repeated
        // register calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 4153, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked first so unregistering before registering, or unregistering twice, has no
        // effect.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }

    }

    public static void post(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 4154, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes to the default bus, so only subscribers added through that bus receive it.
        EventBus.getDefault().post(event);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
