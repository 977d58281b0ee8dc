/*
 * Bridge action for lxble_registerNotify that switches BLE notification registration on or off
 * from the page's register flag. The flag is applied to both BizBleManager and BizBleManagerV2
 * when the calling page is a CacheHybridWebView. It is also relayed to the main process when
 * running in the live process. The two steps are independent, so a live-process call from another
 * WebView type still relays the flag.
 */
package com.syronix.xiaolusuyang.ble.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.service.qy.BizBleManager;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.ble.service.qy.v2.BizBleManagerV2;
import com.dradenor.device.ble.service.qy.v2.ipc.BleCmdToMain;

import org.json.JSONObject;

@FeAction(name = "lxble_registerNotify")
public final class NotifyAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, final JSONObject jSONObject, final HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 29682, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Unlike the other lxble actions, missing parameters are logged as an error before
        // returning, and the page gets no reply.
        if (jSONObject == null) {
            LXBleLog.INSTANCE.getL().e("NotifyAction", "params is null");
            return;
        }
        // A missing or non-boolean register key defaults to false, so such a call unregisters.
        final boolean optBoolean = jSONObject.optBoolean("register", false);
        LXBleLog.INSTANCE.getL().e("NotifyAction", "注册通知open == " + optBoolean);
        WebView webview = adInfo == null ? null : adInfo.getWebview();
        // Only a CacheHybridWebView can be registered. A null adInfo or any other WebView type
        // skips both registrations without a reply.
        if (webview instanceof CacheHybridWebView) {
            CacheHybridWebView view = (CacheHybridWebView) webview;
            BizBleManager.Companion.getInstance().register(view, optBoolean);
            BizBleManagerV2.Companion.getInstance().registerBleSwitch(view, optBoolean);
        }
        if (YKPocess.isLiveProcess()) {
            // The flag travels as the string "true" or "false" with command 8 and a null third
            // argument.
            BleCmdToMain.Companion.sendCmdToMain(8, String.valueOf(optBoolean), null);
        }
    }
}
