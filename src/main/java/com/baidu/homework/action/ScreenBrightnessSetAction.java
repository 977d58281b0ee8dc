/*
 * Answers the page's "setBrightness" request by setting the brightness override on the current
 * activity window from the "brightness" value, then replies with code 0. The system brightness
 * setting is left unchanged.
 */
package com.baidu.homework.action;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "setBrightness")
public final class ScreenBrightnessSetAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 82, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // getDouble throws JSONException when the key is missing or not a number, so nothing is
        // changed and no reply is sent.
        double brightness = params.getDouble("brightness");
        LogUtil.i("ScreenBrightnessSetAction", "get brightness = " + brightness);
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Per Android, a value from 0 to 1 overrides the screen brightness while this window is
        // shown, and a negative value returns to the user's preferred brightness.
        layoutParams.screenBrightness = (float) brightness;
        window.setAttributes(layoutParams);
        returnCallback.call(LoadMoreEvent.feCallback(0));
    }
}
