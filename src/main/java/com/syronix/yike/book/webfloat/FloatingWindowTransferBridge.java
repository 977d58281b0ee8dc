/*
 * Web action that passes the request's jsContext string to AudioFloatManager.communicate and
 * relays the outcome to the page. Its callback logs the code and message, plus the jsContext it
 * sent, under the tag float_audio. It then hands returnCallback a JSON object with the keys code
 * and msg. The page learns the result only when AudioFloatManager invokes the callback.
 */
package com.syronix.yike.book.webfloat;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "floatingWindowTransferBridge")
public final class FloatingWindowTransferBridge extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(final Activity activity, final JSONObject jsonObject, final HybridWebView.AdInfo returnCallback) throws JSONException {
        // Robust hot-patch hook: if a patch handles this call, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 30021, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument makes checkNotNullParameter throw before AudioFloatManager is reached.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(returnCallback, "returnCallback");
        // optString yields an empty string when jsContext is absent, so communicate never receives
        // null from here; a non-string value arrives in its string form.
        final String jsContext = jsonObject.optString("jsContext");
        AudioFloatManager.INSTANCE.communicate(jsContext, new CodeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBackCode(int code, String msg) {
                try {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 30022, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    // The callback captures jsContext only for this log line; the reply to the
                    // page does not include it.
                    Log.e("float_audio", "code:" + code + " msg:" + msg + " jsContext:" + jsContext);
                    returnCallback.call(new JSONObject().put("code", code).put("msg", msg));
                } catch (Throwable th) {
                    throw rethrowUnchecked(th);
                }
            }

            // Rethrows a checked exception without declaring it
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
                throw (T) th;
            }
        });
    }
}
