/*
 * Stop counterpart of StartAction, run for the "ble_stop" web bridge call, and it follows the same
 * steps. Type 204 selects PulseHardwareManager3, and any other value, including 203 for a null
 * request and 0 for a missing "type", selects PulseHardwareManager. In the live process it
 * registers the callback with IpcTransfer and sends command 16 to the main process. It falls back
 * to the manager in this process when the send returns null. Outside the live process the manager
 * handles the call directly.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.cx;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.PulseHardwareManager;
import com.syronix.airclass.deviceconfig.ble_conn.PulseHardwareManager3;
import com.syronix.airclass.deviceconfig.ble_conn.ResultCallback;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "ble_stop")
public final class StopAction extends WebAction {
    private static final String TAG = "StopAction";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, adInfo}, this,
            changeQuickRedirect, false, 17787, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class},
            Void.TYPE).isSupported) {
            return;
        }
        int type = jsonObject != null ? jsonObject.optInt("type") : 203;
        ResultCallback pulseManager;
        if (type == 204) {
            pulseManager = PulseHardwareManager3.Companion.getInstance();
        } else {
            pulseManager = PulseHardwareManager.getInstance();
        }

        BleLogHolder.INSTANCE.getLogger().e(TAG, "" + type);
        if (YKPocess.isLiveProcess()) {
            // The action string used here is the same one placed in the command JSON and passed to
            // onResult, so all three paths stay keyed alike.
            IpcTransfer.Companion.getInstance().registerActionCallback("", adInfo);

            JSONObject resultJson = new JSONObject();
            resultJson.put("action", "");
            // params is a string value, not a nested JSON object, just as in StartAction.
            resultJson.put("params", "{}");
            // Command 16 is the same code StartAction sends; the two requests differ only in the
            // action field of the JSON.
            Object result = RBleCmdToMain.Companion.sendCommandToMain(16, resultJson.toString(), null);
            // A non-null result means the main process took the command, so the local manager is
            // not called.
            if (result != null){
                return;
            }
            pulseManager.onResult("", adInfo);
        }else{
            pulseManager.onResult("", adInfo);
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
