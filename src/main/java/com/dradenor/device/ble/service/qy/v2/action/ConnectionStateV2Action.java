/*
 * Handles the bleXBV2_getConnectStatus web call by reporting the Bluetooth connection state to the
 * page. In the live process the request is forwarded to the main process as command 0 through
 * BleCmdToMain. When that call returns null, or outside the live process, the state is queried
 * locally from the BizBleManagerV2 singleton, using the application context and passing adInfo
 * along.
 */
package com.dradenor.device.ble.service.qy.v2.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.AppContextHolder;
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
 * 描述 获取连接状态
 *
 */
@FeAction(name = "bleXBV2_getConnectStatus")
public final class ConnectionStateV2Action extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    private static final String TAG = "ConnectionStateV2Action";

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 36523,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getL().d(TAG, "获取连接状态");

        // In the live process, the main process is asked first and the local query only serves as
        // the fallback.
        if (YKPocess.isLiveProcess()) {
            // A null result is treated as a failed hand-off, and the state is then read in this
            // process instead.
            if ((BleCmdToMain.Companion.sendCmdToMain(0, (String) null, adInfo)) == null) {
                LXBleLog.INSTANCE.getL().e(TAG, "通信异常，直接获取");
                BizBleManagerV2.Companion.getInstance().connectionState(AppContextHolder.getApplication(), adInfo);
            }
        } else {
            // Outside the live process there is no forwarding; the local query runs straight away.
            BizBleManagerV2.Companion.getInstance().connectionState(AppContextHolder.getApplication(), adInfo);
        }

    }
}
