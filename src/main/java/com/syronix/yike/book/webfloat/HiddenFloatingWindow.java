/*
 * Web action that reads a 0/1 hidden flag from the request, passes it to
 * AudioFloatManager.setVisible, and relays the outcome to the page. Its callback logs the code and
 * message under the tag float_audio, then hands returnCallback a JSON object with the keys code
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

@FeAction(name = "hiddenFloatingWindow")
public final class HiddenFloatingWindow extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(final Activity activity, final JSONObject jsonObject, final HybridWebView.AdInfo returnCallback) throws JSONException {
        // Robust hot-patch hook: if a patch handles this call, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 30023, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument makes checkNotNullParameter throw before AudioFloatManager is reached.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(returnCallback, "returnCallback");
        // Only a value that optInt reads as 1 sets the flag. A missing key, 0 or any other number
        // leaves it false, and the flag is passed to setVisible unchanged.
        boolean hidden = false;
        if (jsonObject.optInt("hidden", 0) == 1) {
            hidden = true;
        }
        AudioFloatManager.INSTANCE.setVisible(hidden, new CodeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBackCode(int code, String msg) {
                try {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 30024, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
