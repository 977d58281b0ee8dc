/*
 * Handles the web action "xbr2_electric" by starting an R2 battery-level query. In the process
 * where YKPocess.isLiveProcess() is true, it registers adInfo with IpcTransfer and forwards a JSON
 * command through RBleCmdToMain. If that send returns null, PulseHardwareManager2 runs the query
 * in this process instead. In any other process the manager is called directly.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r2;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.PulseHardwareManager2;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * R2电量查询命令
 */
@FeAction(name = "xbr2_electric")
public final class ElectricAction extends WebAction {
    public static final Companion Companion = new Companion(null);

    private static final String TAG = "R2ElectricAction";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) throws JSONException {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // the steps below run.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 17812, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("R2ElectricAction", "R2电量查询指令");
        if (YKPocess.isLiveProcess()) {
            // Registered under the same name as the command built below, and before it is sent.
            IpcTransfer.Companion.getInstance().registerActionCallback("xbr2_electric", adInfo);
            JSONObject jSONObject1 = new JSONObject();
            jSONObject1.put("action", "xbr2_electric");
            // Put as a String, so the serialized command carries "{}" as a quoted string, not a
            // nested object.
            jSONObject1.put("params", "{}");
            // A null return means the command did not go to the main process, so the query runs
            // here instead.
            if (RBleCmdToMain.Companion.sendCommandToMain(10, jSONObject1.toString(), null) == null) {
                PulseHardwareManager2.Companion.getInstance().sendElectricQuery(adInfo);
            }
        } else {
            // No IPC and no callback registration on this path.
            PulseHardwareManager2.Companion.getInstance().sendElectricQuery(adInfo);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
