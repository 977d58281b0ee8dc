/*
 * Handles the front-end action that switches the ultrasonic sensor on or off. It reads the "on"
 * flag from the JSON params. In the live process it forwards the flag as command type 4 through
 * BleCmdToMain, and registers the sensor directly on the BizBleManagerV2 singleton only when that
 * call returns null. In any other process it registers directly.
 */
package com.dradenor.device.ble.service.qy.v2.action;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.ble.service.qy.v2.BizBleManagerV2;
import com.dradenor.device.ble.service.qy.v2.ipc.BleCmdToMain;

import org.json.JSONObject;

/**
 * @描述 调超声波开关
 */
@FeAction(name = "bleXBV2_ultrasonicSensorSwitch")
public final class OpenSensorV2Action extends WebAction {
    /**
     * Patch redirect read by the PatchProxy.proxy check in onAction.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity ac, JSONObject json, HybridWebView.AdInfo callback) {
        // When the Robust patch proxy reports the call as supported, patched code has already
        // handled the action and the body below is skipped.
        if(PatchProxy.proxy(new Object[]{ac,json,callback}, this, changeQuickRedirect, false, 36526, new Class[]{Activity.class,JSONObject.class,HybridWebView.AdInfo.class}, Void.TYPE).isSupported){
            return;
        }
        if (ac == null) return;
        if (json == null) {
            LXBleLog.INSTANCE.getL().e("OpenSensorV2Action", "params is null");
            return;
        }
        // A missing "on" key yields 0, and only the value 1 later turns the sensor on; for
        // example, "on": 2 is passed to registerSensor as off.
        final int open = json.optInt("on", 0);
        LXBleLog.INSTANCE.getL().e("OpenSensorV2Action", "开启传感器注册通知open=" + open);
        if (YKPocess.isLiveProcess()) {
            Bundle bundle = BleCmdToMain.Companion.sendCmdToMain(4, String.valueOf(open), callback);
            // A null bundle means the cross-process call did not come back, so the sensor is
            // registered in this process instead and the request still takes effect.
            if (bundle == null) {
                LXBleLog.INSTANCE.getL().e("NotifyConnectStateV2Action", "通信异常，直接设置ult");
                //通信异常，直接设置ult
                if (callback != null && callback.getWebview() != null) {
                    // registerSensor needs the callback's webview, so without a callback and
                    // webview nothing is registered.
                    BizBleManagerV2.Companion.getInstance().registerSensor(callback.getWebview(), open == 1, callback);
                }
            }
        } else {
            if (callback != null && callback.getWebview() != null) {
                BizBleManagerV2.Companion.getInstance().registerSensor(callback.getWebview(), open == 1, callback);
            }
        }
    }
}
