/*
 * A two-argument Kotlin function passed to the credit-animation service as its completion
 * callback. Given (success, message), it builds {"success":..., "message":...} and sends it to the
 * page's callback. A failure message is also shown as a toast in debug builds.
 */
package com.dradenor.course_ai.actions;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

final class CreditsMilestoneListener extends Lambda implements Function2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case the result is built but never delivered.
     */
    final HybridWebView.AdInfo returnCallback;

    public Object invoke(Object success, Object message) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{success, message}, this, changeQuickRedirect, false, 35102, new Class[]{Object.class, Object.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }

        // The generic entry point casts its arguments to Boolean and String, so the caller must
        // pass those types or a ClassCastException follows. It returns Unit as the Function2
        // contract expects.
        this.invoke(((Boolean) success).booleanValue(), (String) message);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean success, String msg) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 35101, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            // Only failures are toasted, and only in debug builds. Success is reported through the
            // callback alone.
            if (!success && AppVersion.isDebug()) {
                ToastUtils.showToast((CharSequence) msg);
            }

            JSONObject result = new JSONObject();
            try {
                result.put("success", success);
                result.put("message", msg);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            if (this.returnCallback != null) {
                this.returnCallback.call(result);
            }

        }
    }

    CreditsMilestoneListener(HybridWebView.AdInfo returnCallback) {
        // 2 is the arity given to Kotlin's Lambda base class, matching Function2.
        super(2);
        this.returnCallback = returnCallback;
    }
}
