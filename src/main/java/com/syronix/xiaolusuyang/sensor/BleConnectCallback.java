/*
 * Receives the result of the connect request started by GyroActivity2.connect. It logs the result,
 * shows it in the activity's text view and as a toast, then resets and readies the native pulse
 * layer for the activity's current device type.
 */
package com.syronix.xiaolusuyang.sensor;

import android.widget.TextView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.yk.js.util.YiKeJSLog;

public final class BleConnectCallback extends HybridWebView.AdInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owning activity, used to reach its text view and its device type when a result arrives.
     */
    final GyroActivity2 this$0;

    @Override
    public void call(String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 29938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.call(params);
        YiKeJSLog.INSTANCE.getLogF().d("GyroActivity", "返回结果：" + params);
        TextView textViewAccess$getShowText$p = GyroActivity2.access$getShowText$p(this.this$0);
        if (textViewAccess$getShowText$p != null) {
            textViewAccess$getShowText$p.setText("返回结果：" + params);
        }
        ToastUtils.show(params);
        LXBleLog.INSTANCE.getLPulse().d("GyroActivity", "Pulse开始调用ready");
        // The device type is read when the result arrives, not when connect was pressed. A later
        // connect with another type therefore changes what reset and ready receive. reset always
        // runs before ready.
        BlePulseNative.reset(this.this$0.getDeviceType());
        BlePulseNative.ready(this.this$0.getDeviceType());
    }

    BleConnectCallback(GyroActivity2 gyroActivity2, HybridWebView hybridWebView) {
        super("", (WebView) hybridWebView);
        this.this$0 = gyroActivity2;
    }
}
