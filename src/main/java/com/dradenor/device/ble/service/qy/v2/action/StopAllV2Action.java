/*
 * Handles the front-end "stop all" action. In the live process it sends command type 6 with empty
 * data through BleCmdToMain, and calls stopWriteData on the BizBleManagerV2 singleton itself only
 * when that send returns null. In any other process it calls stopWriteData directly.
 */
package com.dradenor.device.ble.service.qy.v2.action;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.ble.service.qy.v2.BizBleManagerV2;
import com.dradenor.device.ble.service.qy.v2.ipc.BleCmdToMain;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * @描述 停止所有指令
 */
@FeAction(name = "bleXBV2_stopAll")
public final class StopAllV2Action extends WebAction {
    private static final String TAG = "StopAllV2Action";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Companion has no members of its own; it is created through the marker constructor like the
     * other companions here.
     */
    public static final Companion Companion = new Companion(null);
    public static final class Companion{ private Companion(){}
        public Companion(DefaultConstructorMarker marker){ this(); }}

    @Override
    public void onAction(Activity ac, JSONObject json, HybridWebView.AdInfo callback) {
        if(PatchProxy.proxy(new Object[]{ac,json,callback}, this, changeQuickRedirect, false, 36527, new Class[]{Activity.class,JSONObject.class,HybridWebView.AdInfo.class}, Void.TYPE).isSupported){
            return;
        }
        // The JSON params are never read, so a null json still stops everything; only a null
        // activity ends the action.
        if (ac == null) return;
        LXBleLog.INSTANCE.getL().d(TAG,"停止所有指令");
        if (YKPocess.isLiveProcess()) {
            // The stop command carries no arguments, so the payload is an empty string.
            Bundle bundle = BleCmdToMain.Companion.sendCmdToMain(6, "", callback);
            if (bundle == null) {
                LXBleLog.INSTANCE.getL().e(TAG,"通信异常，直接stop");
                // Falls back to a local stop so the stop is not lost when the cross-process call
                // fails; the callback is handed over as given, without the null check used by the
                // sensor action.
                BizBleManagerV2.Companion.getInstance().stopWriteData(callback);
            }
        } else {
            BizBleManagerV2.Companion.getInstance().stopWriteData(callback);
        }
    }

}
