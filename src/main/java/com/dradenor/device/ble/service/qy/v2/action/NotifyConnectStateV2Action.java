/*
 * Handles the bleXBV2_registerNotify web call, which turns connection-state notifications for the
 * calling page on or off. connectStatusOn is read from the JSON. In the live process it is sent to
 * the main process as command 3. When that call returns null, or outside the live process,
 * BizBleManagerV2 registers the page's webview directly. Registration needs a CacheHybridWebView:
 * any other webview, or a null adInfo, ends the call without registering.
 */
package com.dradenor.device.ble.service.qy.v2.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.ble.service.qy.v2.BizBleManagerV2;
import com.dradenor.device.ble.service.qy.v2.ipc.BleCmdToMain;

import org.json.JSONObject;

/**
 * 描述 注册通知
 *
 */
@FeAction(name = "bleXBV2_registerNotify")
public final class NotifyConnectStateV2Action extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 36525,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // An absent key gives 0 and a missing JSON object gives null. For example, connectStatusOn
        // 1 turns notifications on, while 0, 2 or null all turn them off.
        Integer valueOf = jSONObject != null ? Integer.valueOf(jSONObject.optInt("connectStatusOn", 0)) : null;
        LXBleLog.INSTANCE.getL().e("NotifyAction", "注册通知open == " + valueOf);

        if (YKPocess.isLiveProcess()) {
            // A null Integer is sent as the text "null", because String.valueOf on an object
            // reference yields that string.
            if ((BleCmdToMain.Companion.sendCmdToMain(3, String.valueOf(valueOf), adInfo)) == null) {
                LXBleLog.INSTANCE.getL().e("NotifyConnectStateV2Action", "通信异常，直接获取通知");
                if (adInfo != null) {
                    WebView webview = adInfo.getWebview();
                    // Only a CacheHybridWebView can be registered; any other webview type is
                    // skipped without a log.
                    if (webview instanceof CacheHybridWebView) {
                        CacheHybridWebView cacheHybridWebView = (CacheHybridWebView) webview;
                        BizBleManagerV2.Companion.getInstance()
                                .register(cacheHybridWebView, valueOf != null && valueOf.intValue() == 1);
                    }
                }
            }
        } else if (adInfo != null) {
            WebView webview2 = adInfo.getWebview();
            // Performs the same registration as the fallback above, for processes other than the
            // live one.
            if (webview2 instanceof CacheHybridWebView) {
                CacheHybridWebView cacheHybridWebView2 = (CacheHybridWebView) webview2;
                BizBleManagerV2.Companion.getInstance()
                        .register(cacheHybridWebView2, valueOf != null && valueOf.intValue() == 1);
            }
        }
    }
}
