/*
 * Web action that calls AudioFloatManager.closeFloatWindow and relays the outcome to the page. Its
 * callback logs the code and message under the tag float_audio, then hands returnCallback a JSON
 * object with the keys code and msg. The request's jsonObject is checked for null but never read.
 * onAction itself returns nothing, so the page learns the result only when AudioFloatManager
 * invokes the callback.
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

@FeAction(name = "closeFloatingWindow")
public final class CloseFloatingWindow extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(final Activity activity, final JSONObject jsonObject, final HybridWebView.AdInfo returnCallback) throws JSONException {
        // Robust hot-patch hook: if a patch handles this call, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 29991, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument makes checkNotNullParameter throw before AudioFloatManager is reached.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(returnCallback, "returnCallback");
        AudioFloatManager.INSTANCE.closeFloatWindow(new CodeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBackCode(int code, String msg) {
                try {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 29992, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null msg throws here, before anything is logged or sent to the page.
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    Log.e("float_audio", "code:" + code + " msg:" + msg);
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
