/*
 * Front-end action "lxble_checkLocationService" that tells the calling web page whether the
 * location service is on. It asks SettingCheckUtil and logs the answer. It then replies through
 * BleResponse with 0 when the service is enabled and 1104 when it is not.
 */
package com.dradenor.device.ble.service.qy.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.ble.service.util.SettingCheckUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * @description: 检测定位服务是否开启
 */
@FeAction(name = "lxble_checkLocationService")
public final class CheckLocationServiceAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "CheckLocationAction";

    public static final Companion Companion = new Companion(null);

    /**
     * 检查定位服务是否开启
     */
    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.AdInfo adInfo) {
        // A null activity, or a patch that takes over, ends the call without any response to the
        // page.
        if (PatchProxy.proxy(new Object[]{activity, param, adInfo}, this, changeQuickRedirect, false, 36379, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        LXBleLog.INSTANCE.getL().d(TAG, "检查位置服务");
        boolean locServiceEnable = SettingCheckUtil.INSTANCE.isLocServiceEnable(activity);
        // This line logs under a literal tag that differs from TAG, so filtering Logcat by TAG
        // alone misses it.
        LXBleLog.INSTANCE.getL().d("CheckLocationServiceAction", "位置服务是否开启：" + locServiceEnable);

        // Without adInfo the check and logging still run, but there is nowhere to send the result.
        if (adInfo != null) {
            BleResponse.Companion.response(adInfo, locServiceEnable ? 0 : 1104);
        }
    }

    /**
     * 伴生对象
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
