/*
 * Answers a web bridge request for the connection status of one kind of device. It reads a numeric
 * type from the request, maps it to a DeviceType and replies with a status code through
 * BleResponse. Inside the live process it first tries to forward the query to the main process. It
 * checks the MultiDeviceConnectionManager singleton in this process only when that forwarding
 * returns null, or when it is not running in the live process.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.service.qy.model.BleResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

@FeAction(name = "ble_getConnectStatus")
public final class ConnectionStateAction extends WebAction {
    private static final String TAG = "ConnectionStateAction";
    /**
     * Checked by the PatchProxy guard at the top of onAction; when the guard reports the call as
     * supported, onAction returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, adInfo}, this,
            changeQuickRedirect, false, 17766, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class},
            Void.TYPE).isSupported) {
            return;
        }
        // A null request gives type 1, but a request without a "type" key gives 0, which is
        // answered with 1204 right below.
        int type = jsonObject != null ? jsonObject.optInt("type", 0) : 1;
        BleLogHolder blelog = BleLogHolder.INSTANCE;
        blelog.getLogger().d(TAG, "" + type);

        MultiDeviceConnectionManager deviceManager = MultiDeviceConnectionManager.Companion.getInstance();
        if (type == 0) {
            if (adInfo != null) {
                BleResponse.Companion.response(adInfo, 1204);
            }
            return;
        }
        // Codes that fromTypeCode maps to UNKNOWN get the same 1204 reply as type 0, and no
        // manager lookup is made.
        DeviceType deviceType = DeviceType.Companion.fromTypeCode(type);
        if (deviceType == DeviceType.UNKNOWN) {
            if (adInfo != null) {
                BleResponse.Companion.response(adInfo, 1204);
            }
            return;
        }

        boolean liveProcess = YKPocess.isLiveProcess();
        if (liveProcess) {
            // the main process answers the web callback itself when forwarding succeeds
            Object result = RBleCmdToMain.Companion.sendCommandToMain(0, null, adInfo);
            // A null result means the command was not taken by the main process, so the error is
            // logged and the status is worked out here instead.
            if (result != null){
                return;
            }
            BleLogHolder.INSTANCE.getLogger().e(TAG, "");
        }

        boolean connect = deviceManager.isDeviceConnected(deviceType);
        boolean isConnecting = deviceManager.isDeviceConnecting(deviceType);

        // Connecting wins over connected: if both flags are true the reply is 1203, connected
        // alone gives 0, and neither keeps 1204.
        int status = 1204;
        if (isConnecting) {
            status = 1203;
        } else if (connect) {
            status = 0;
        }
        if (!liveProcess) {
            BleLogHolder.INSTANCE.getLogger().d(TAG, "多设备连接状态 deviceType:" + deviceType + " status:" + status);
        }
        // Without a callback there is no one to answer, so the computed status is only logged
        // (outside the live process) and then dropped.
        if (adInfo != null) {
            BleResponse.Companion.response(adInfo, status);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
