/*
 * Bridge action for lxble_cancelConnect. After the patch check and a null-activity guard, it logs
 * and forwards the page's AdInfo to the shared BizBleManager's disconnect. The activity is used
 * only for the guard, and the JSON parameters are not read.
 */
package com.syronix.xiaolusuyang.ble.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.BizBleManager;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import org.json.JSONObject;

@FeAction(name = "lxble_cancelConnect")
public final class DisconnectAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 29681, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        LXBleLog.INSTANCE.getL().d("DisconnectAction", "请求断开连接");
        // adInfo is forwarded without a null check, so the manager receives null when the page
        // supplied none.
        BizBleManager.Companion.getInstance().disconnect(adInfo);
    }
}
