/*
 * Reply callback for OpenSensorV2Action, used by notifySensor2, built with a web view. It toasts
 * each reply string and then reads the JSON reply.
 */
package com.syronix.xiaolusuyang.ble.test;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;

import org.json.JSONObject;

public final class WebViewStatusCallback extends HybridWebView.AdInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the web view created in notifySensor2 on to the AdInfo base.
     */
    WebViewStatusCallback(WebView webView) {
        super("", webView);
    }

    @Override
    public void call(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29746, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast((CharSequence) param);
        // The toast comes before parsing, so it still shows when the reply is not JSON. Any
        // exception from parsing is caught and ignored.
        try {
            JSONObject data = new JSONObject(param).optJSONObject("data");

            if (data != null) {
                Integer.valueOf(data.optInt("status", -1));
            }
        } catch (Exception e) {
        }
    }
}
