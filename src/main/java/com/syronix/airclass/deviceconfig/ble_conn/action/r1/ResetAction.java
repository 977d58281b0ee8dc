/*
 * Handles the xbr1_reset web action by asking R1PulseHardwareManager to reset, passing along the
 * web callback that receives the reply. In the live process the request first goes to the main
 * process as an IPC command, and the callback is registered in IpcTransfer under the same action
 * name. The live process calls reset itself only when sendCommandToMain returns null. Outside the
 * live process, reset is called directly.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r1;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.R1PulseHardwareManager;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "xbr1_reset")
public final class ResetAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    private static final String TAG = "ResetAction";

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[] {activity, jsonObject, adInfo}, this, changeQuickRedirect, false, 17805,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BleLogHolder.Companion.getLogger().e(TAG, "");
        if (YKPocess.isLiveProcess()) {
            // 直播进程：转发到主进程处理，发送失败时在本进程处理
            IpcTransfer.Companion.getInstance().registerActionCallback("xbr1_reset", adInfo);
            JSONObject liveCmd = new JSONObject();
            liveCmd.put("action", "xbr1_reset");
            // params is stored as the string "{}" rather than a nested object, and the caller's
            // jsonObject is not read.
            liveCmd.put("params", "{}");
            // A null return from sendCommandToMain is treated as a failed send and triggers the
            // local reset.
            if (RBleCmdToMain.Companion.sendCommandToMain(13, liveCmd.toString(), null) == null) {
                R1PulseHardwareManager.Companion.getInstance().reset(adInfo);
            }
        } else {
            // 非直播进程：直接处理
            R1PulseHardwareManager.Companion.getInstance().reset(adInfo);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
