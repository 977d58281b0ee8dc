/*
 * Answers the page's "getBrightness" request by reading the system screen_brightness setting,
 * logging it and replying with code 0 and that value divided by 255.
 */
package com.baidu.homework.action;

import android.app.Activity;
import android.provider.Settings;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import kotlin.TuplesKt;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getBrightness")
public final class ScreenBrightnessCurrentAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 81, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        int curBrightness;
        try {
            // If the setting does not exist, SettingNotFoundException propagates unwrapped through
            // sneakyThrow and the page gets no reply.
            curBrightness = Settings.System.getInt(activity.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            throw sneakyThrow(e);
        }
        LogUtil.i("ScreenBrightnessCurrentAction", "current brightness = " + curBrightness);
        // Example: a system value of 128 is sent as 128 / 255 ≈ 0.502, and 255 is sent as 1.0.
        returnCallback.call(LoadMoreEvent.feCallback(0, TuplesKt.to("brightness", Double.valueOf((((double) curBrightness) * 1.0d) / 255.0d))));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
