/*
 * Web-page bridge action registered under lxble_connect. When a page invokes it, it logs the
 * request, records a connection-start event, then asks the shared BizBleManager to connect using
 * the calling activity and the page's AdInfo. The JSON parameters are never read.
 */
package com.syronix.xiaolusuyang.ble.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.BizBleManager;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.nlog.BizDevEventHelp;

import org.json.JSONObject;

@FeAction(name = "lxble_connect")
public final class ConnectAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    private static final String TAG = "ConnectAction";

    public static final class Companion {
        private Companion() {
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 29680, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity the call is dropped silently, so no start event is recorded and the
        // page gets no reply.
        if (activity == null) {
            return;
        }
        LXBleLog.INSTANCE.getL().d("ConnectAction", "请求连接硬件");
        BizDevEventHelp.INSTANCE.connectStart();
        // The cast requires the hosting activity to be a FragmentActivity. Any other Activity
        // subclass throws ClassCastException here, after connectStart has already been recorded.
        BizBleManager.Companion.getInstance().connect((FragmentActivity) activity, adInfo);
    }
}
