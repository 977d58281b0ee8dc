/*
 * Bridge action for lxble_checkPermission that answers the page with a BLE permission status code.
 * It first runs SupportImpl as a gate. It then combines whether BLE permission is granted with
 * whether BleStore records the permission prompt as already shown, and sends the resulting code
 * through BleResponse.
 */
package com.syronix.xiaolusuyang.ble.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.BlePermissionUtil;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.ble.service.qy.step.SupportImpl;
import com.dradenor.device.ble.service.qy.util.BleStore;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import org.json.JSONObject;

@FeAction(name = "lxble_checkPermission")
public final class PermissionCheckAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    private static final String TAG = "CheckPermissionAction";

    public static final class Companion {
        private Companion() {
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 29683, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // SupportImpl is given the adInfo. When process() returns false, this method only logs and
        // sends no response of its own.
        if (!new SupportImpl(adInfo, null, null, 6, null).process()) {
            LXBleLog.INSTANCE.getL().e("CheckPermissionAction", "checkPermission: Bluetooth is null");
            return;
        }
        if (jSONObject != null) {
            jSONObject.optInt("version", 0);
        }
        boolean isBleGranted = BlePermissionUtil.INSTANCE.isBleGranted();
        boolean hasShown = BleStore.INSTANCE.hasShown();
        LXBleLog.INSTANCE.getL().d("CheckPermissionAction", "checkPermission: granted=" + isBleGranted + ", hasShownPermission=" + hasShown);
        if (adInfo != null) {
            // Granted gives 0. Not granted and never shown gives 1101. Not granted but already
            // shown gives 1103; for example, granted=false with hasShown=true yields 1103. With a
            // null adInfo nothing is sent.
            BleResponse.Companion.response(adInfo, isBleGranted ^ true ? !hasShown ? 1101 : 1103 : 0);
        }
    }
}
