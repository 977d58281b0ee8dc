/*
 * Handles the bleXBV2_connect web call. It reads manual, scan_time, connect_time and scene from
 * the JSON, fills any gaps with Config defaults and converts the times to milliseconds. It then
 * hands a ConnectInfo to the BizBleManagerV2 singleton to connect. A null activity ends the call
 * with nothing done.
 */
package com.dradenor.device.ble.service.qy.v2.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.model.ConnectInfo;
import com.dradenor.device.ble.service.qy.util.Config;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.ble.service.qy.v2.BizBleManagerV2;

import org.json.JSONObject;

/**
 * 描述 连接硬件
 *
 */
@FeAction(name = "bleXBV2_connect")
public final class ConnectV2Action extends WebAction {

    private static final String TAG = "ConnectV2Action";

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 36522,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // optInt gives 0 when the key is absent, so only an explicit manual value of 1 selects the
        // longer connect default below.
        int manual = jSONObject != null ? jSONObject.optInt("manual") : 0;
        long scanTime = Config.INSTANCE.getScanTimeOut();
        if (jSONObject != null) {
            // The Config value is the fallback, so a missing scan_time keeps 5000 or 10000 ms.
            scanTime = jSONObject.optLong("scan_time", scanTime);
        }
        long connectTime = Config.INSTANCE.getDefaultConnectTimeOut(manual);
        if (jSONObject != null) {
            connectTime = jSONObject.optLong("connect_time", connectTime);
        }
        // optString with a fallback gives an empty scene when the key is missing; null appears
        // only when there is no JSON object, and it is replaced just below.
        String optString = jSONObject != null ? jSONObject.optString("scene", "") : null;
        if (optString == null) {
            optString = "";
        }

        //web h5 会通过传参设置扫描时间，如果小于1000 就默认 乘 1000, 如果没有传参，就用默认值
        long scanTimeAdapt = scanTime < 1000 ? 1000 * scanTime : scanTime;
        // Connect time follows the same rule as scan time: connect_time 3 becomes 3000 ms, 1500
        // stays 1500, and 0 stays 0.
        long connectTimeAdapt = connectTime < 1000 ? 1000 * connectTime : connectTime;
        LXBleLog.INSTANCE.getL()
                .d(TAG, "请求连接硬件 manual=" +
                        manual + " scanTime=" + scanTime + " connectTime=" + connectTime + " scene=" + optString + " scanTimeAdapt=" + scanTimeAdapt + " connectTimeAdapt=" + connectTimeAdapt);

        // The times go in already converted to milliseconds. The next line casts the activity to
        // FragmentActivity, which throws ClassCastException for any other Activity type.
        ConnectInfo connectInfo = new ConnectInfo(optString, manual, scanTimeAdapt, connectTimeAdapt, "", "", "");
        //链接
        BizBleManagerV2.Companion.getInstance().connect((FragmentActivity) activity, connectInfo, adInfo);

    }

}
