/*
 * Bridge action for lxble_stopWriteData. Once the patch check passes and an activity is present,
 * it logs and asks the shared BizBleManager to stop writing data for the page identified by
 * adInfo. JSON parameters are ignored, and this class sends no response itself.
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

@FeAction(name = "lxble_stopWriteData")
public final class StopWriteDataAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    private static final String TAG = "StopWriteDataAction";

    public static final class Companion {
        private Companion() {
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 29687, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity ends the call silently, so stopWriteData is never invoked and the page
        // gets no reply.
        if (activity == null) {
            return;
        }
        LXBleLog.INSTANCE.getL().d("StopWriteDataAction", "stopWriteData");
        // adInfo is forwarded even when null, so any handling of a missing page is left to
        // BizBleManager.
        BizBleManager.Companion.getInstance().stopWriteData(adInfo);
    }
}
