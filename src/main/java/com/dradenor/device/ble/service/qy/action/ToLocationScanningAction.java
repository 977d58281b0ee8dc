/*
 * Front-end action "bleXBV2_toLocationScanning" that tries to open the location scanning page
 * through SettingCheckUtil. It records a permission-start event, attempts the jump, and replies
 * through BleResponse with 0 if the jump succeeded and 1105 otherwise.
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
 * 尝试进入蓝牙扫描页面
 */
@FeAction(name = "bleXBV2_toLocationScanning")
public final class ToLocationScanningAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "ToLocationScanningAction";

    public static final Companion Companion = new Companion(null);

    /**
     * 尝试进入蓝牙扫描页面
     */
    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.AdInfo adInfo) {
        // Returns with no response when the activity is null or a patch handles the call.
        if (PatchProxy.proxy(new Object[]{activity, param, adInfo}, this, changeQuickRedirect, false, 36380, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        LXBleLog.INSTANCE.getL().d(TAG, "跳转蓝牙扫描页面");
        // The event is recorded before the jump, so it is logged even when the jump fails; its
        // second argument is empty here.
        BizDevEventHelp.INSTANCE.permissionStart("BLE_AUTHORITY_SCANNING", "");
        boolean jumpLocationSetting = SettingCheckUtil.INSTANCE.jumpLocationScanning(activity);
        // With no adInfo the jump still happens, but its outcome is not reported.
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
