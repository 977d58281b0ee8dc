/*
 * Holds one lazily created ActionSenderHolder whose ActionEventSender forwards native events to
 * the FalconPlugin of the current Flutter engine. Companion.getInstance reads the Lazy, which runs
 * ActionSenderFactory.invoke once to build the holder through the marker constructor. Each method
 * first asks Robust's PatchProxy whether a patch takes over the call, and returns the patch result
 * when isSupported is true.
 */
package com.syronix.airclass.flutter.action.bridge.impl;

import com.melviro.FalconPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.airclass.flutter.action.bridge.api.ActionEventSender;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActionSenderHolder {

    /**
     * Set by Robust when a patch targets this class; while it is null the proxy checks report no
     * patch and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static Companion companion = new Companion(null);

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first calls to getInstance still
     * create only one holder.
     */
    private final static Lazy<ActionSenderHolder> holder =
            LazyKt.lazy(ActionSenderFactory.INSTANCE);

    /**
     * Nothing in this class reassigns it, so every holder uses the default sender.
     */
    private ActionEventSender impl = new DefaultActionEventSender();

    private ActionSenderHolder() {

    }

    /**
     * The marker is ignored; this constructor lets the factory build instances while the
     * no-argument constructor stays private.
     */
    public ActionSenderHolder(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getHolder() {
        return holder;
    }

    public final ActionEventSender getImpl() {
        return impl;
    }


    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * On the first unpatched call, getValue runs ActionSenderFactory.invoke; every later call
         * returns that same instance.
         */
        public final ActionSenderHolder getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18098, new Class[0], ActionSenderHolder.class);
            if (proxy.isSupported) {
                return (ActionSenderHolder) proxy.result;
            } else {
                return (ActionSenderHolder) ActionSenderHolder.getHolder().getValue();
            }
        }

    }

    public static final class ActionSenderFactory extends
            Lambda
            implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static ActionSenderFactory INSTANCE = new ActionSenderFactory();

        ActionSenderFactory() {
            super(0);
        }

        public ActionSenderHolder invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18099, new Class[0], ActionSenderHolder.class);
            // Passing null as the marker selects the public constructor.
            return proxy.isSupported ? (ActionSenderHolder) proxy.result : new ActionSenderHolder(null);
        }

    }

    // Default sender, forwards events to the FalconPlugin if one is available
    public static final class DefaultActionEventSender implements ActionEventSender {
        public static ChangeQuickRedirect changeQuickRedirect;

        DefaultActionEventSender() {
        }

        public void send(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 18101, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The plugin is looked up again on every call; if the current engine has none, the
            // event is dropped without error.
            FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
            if (plugin != null) {
                // The integer is forwarded as a Bluetooth status.
                plugin.sendBluetoothStatus(position);
            }
        }

        public void send(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18102, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Rejects a null result before any plugin lookup.
            Intrinsics.checkNotNullParameter(result, "data");
            FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
            if (plugin != null) {
                // A string sent here becomes a scan result.
                plugin.sendScanResult(result);
            }
        }

        public void report(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18103, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(result, "data");
            FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
            if (plugin != null) {
                // report(String) maps to a Wi-Fi scan result, unlike send(String), which maps to a
                // plain scan result.
                plugin.sendWifiScanResult(result);
            }
        }

        public void report(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 18104, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
            if (plugin != null) {
                // report(int) maps to a connect status, while send(int) maps to a Bluetooth
                // status.
                plugin.sendConnectStatus(position);
            }
        }
    }
}
