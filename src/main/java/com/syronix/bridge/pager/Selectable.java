/*
 * Kuikly module named HRBridgeModule that sends log and toast requests to native code. Both public
 * methods wrap their text in a JSON object under the key content and pass it, with the native
 * method name, to callNative. callNative serializes the object and hands it to toNative.
 */
package com.syronix.bridge.pager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Selectable extends Module {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    @Override // com.tencent.kuikly.core.module.Module
    public String moduleName() {
        // Matches the name AppLog.moduleOf passes to acquireModule when looking this module up.
        return "HRBridgeModule";
    }

    public final void log(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 32476, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(content, "content");
        JSONObject params = new JSONObject();
        params.put("content", content);
        callNative("log", params, null);
    }

    public final void toast(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 32480, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(content, "content");
        JSONObject params = new JSONObject();
        params.put("content", content);
        callNative("toast", params, null);
    }

    // Sends an asynchronous call to the native side of this module.
    private final void callNative(String methodName, JSONObject params, Function1<? super JSONObject, Unit> callback) {
        String paramJson;
        if (PatchProxy.proxy(new Object[]{methodName, params, callback}, this, changeQuickRedirect, false, 32513, new Class[]{String.class, JSONObject.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object is sent as a null parameter string, not as the text of an empty object.
        if (params == null) {
            paramJson = null;
        } else {
            paramJson = params.toString();
        }
        // Every caller here passes a null callback, so no reply from native code is handled.
        toNative(false, methodName, paramJson, callback, false);
    }

    /**
     * Empty companion. The marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
