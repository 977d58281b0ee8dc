/*
 * Handles the bleXBV2_cancelConnect web call by disconnecting the device. In the live process it
 * sends command 2 with an empty payload to the main process. It disconnects locally through
 * BizBleManagerV2 only if that send returns null; in any other process it disconnects locally
 * straight away.
 */
package com.dradenor.device.ble.service.qy.v2.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.ble.service.qy.v2.BizBleManagerV2;
import com.dradenor.device.ble.service.qy.v2.ipc.BleCmdToMain;

import org.json.JSONObject;

/**
 * 描述 断开连接
 *
 */
@FeAction(name = "bleXBV2_cancelConnect")
public final class DisconnectV2Action extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 36524,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getL().d("DisconnectAction", "请求断开连接");

        if (YKPocess.isLiveProcess()) {
            // A null result from sendCmdToMain is treated as a failed hand-off, so the fallback
            // disconnect runs in this process.
            if ((BleCmdToMain.Companion.sendCmdToMain(2, "", adInfo)) == null) {
                LXBleLog.INSTANCE.getL().e("DisconnectV2Action", "通信异常，直接断开");
                BizBleManagerV2.Companion.getInstance().disconnect(adInfo);
            }
        } else {
            BizBleManagerV2.Companion.getInstance().disconnect(adInfo);
        }
    }
}
