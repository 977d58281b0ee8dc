/*
 * Bridge action for lxble_openOpenSettings that opens the settings page through SettingUtil from
 * the calling activity, then replies to the page with code 0.
 */
package com.syronix.xiaolusuyang.ble.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.xlsy.SettingUtil;

import org.json.JSONObject;

@FeAction(name = "lxble_openOpenSettings")
public final class ToSettingAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 29688, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        LXBleLog.INSTANCE.getL().d("ToSettingAction", "打开设置权限页");
        SettingUtil.INSTANCE.gotoSettingPage(activity);
        if (adInfo != null) {
            // The 0 reply is sent immediately after the settings page is requested, not when the
            // user returns, so it confirms only that the request was made. A null adInfo means no
            // reply.
            BleResponse.Companion.response(adInfo, 0);
        }
    }
}
