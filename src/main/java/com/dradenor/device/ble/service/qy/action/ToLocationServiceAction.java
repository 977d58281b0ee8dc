/*
 * Front-end action "lxble_toLocationService" that asks SettingCheckUtil to open the location
 * setting page and tells the web page whether that worked. Around the jump it records permission
 * events with second argument "3": BLE_AUTHORITY_01 before, then BLE_AUTHORITY_02 on success or
 * BLE_AUTHORITY_03 on failure. The page gets 0 on success and 1105 on failure.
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
import com.dradenor.device.nlog.BizDevEventHelp;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * @description: 跳转到定位服务页面
 */
@FeAction(name = "lxble_toLocationService")
public final class ToLocationServiceAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This tag is the same literal the check action uses for its second log line, so logs from
     * both actions share it in Logcat.
     */
    public static final String TAG = "CheckLocationServiceAction";

    public static final Companion Companion = new Companion(null);

    /**
     * 跳转到定位服务页面
     */
    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.AdInfo adInfo) {
        // A null activity, or a patch that takes over, ends the call before any event is recorded
        // or response sent.
        if (PatchProxy.proxy(new Object[]{activity, param, adInfo}, this, changeQuickRedirect, false, 36381, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        LXBleLog.INSTANCE.getL().d(TAG, "跳转位置服务");
        BizDevEventHelp.INSTANCE.permissionStart("BLE_AUTHORITY_01", "3");
        boolean jumpLocationSetting = SettingCheckUtil.INSTANCE.jumpLocationSetting(activity);
        LXBleLog.INSTANCE.getL().d(TAG, "跳转位置服务" + jumpLocationSetting);
        BizDevEventHelp.INSTANCE.permissionStart(jumpLocationSetting ? "BLE_AUTHORITY_02" : "BLE_AUTHORITY_03", "3");
        if (adInfo != null) {
            BleResponse.Companion.response(adInfo, jumpLocationSetting ? 0 : 1105);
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
