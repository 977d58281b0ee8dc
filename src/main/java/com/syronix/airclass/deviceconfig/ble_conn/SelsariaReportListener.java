/*
 * Each reply for the bound device type is logged; onData stops there. onAck and onResponse also
 * build a JSON object with code, type and cmd and hand it to manager.notifyWebView. The type field
 * is DeviceType.Companion.toTypeCode of the bound type, and cmd is the msgSeq from the reply.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.selsaria.client.util.SelsariaUtils;
import com.selsaria.esp32.command.event.ReplyListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.device.ble.service.qy.util.Ext;

import kotlin.TuplesKt;

/**
 * Sends SelsaRia command replies for one device type to the web view. Success and failure both use
 * the event ble_onReportException and differ only in the code field.
 */
public final class SelsariaReportListener implements ReplyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DeviceType deviceType;
    /**
     * Used only for notifyWebView.
     */
    final MultiDeviceConnectionManager manager;

    SelsariaReportListener(DeviceType deviceType, MultiDeviceConnectionManager multiDeviceConnectionManager) {
        this.deviceType = deviceType;
        this.manager = multiDeviceConnectionManager;
    }

    @Override // com.selsaria.esp32.command.event.ReplyListener
    public void onData(int type, byte[] data) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, 17736, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload is logged as hex; null data logs as null. Nothing from onData reaches the
        // web view.
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "接收到数据: deviceType=" + this.deviceType + ", cmdType=" + type + ", data=" + (data != null ? SelsariaUtils.toHexString(data) : null));
    }

    @Override // com.selsaria.esp32.command.event.ReplyListener
    public void onAck(int msgSeq) {
        String process2Json;
        if (PatchProxy.proxy(new Object[]{new Integer(msgSeq)}, this, changeQuickRedirect, false, 17737, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "指令执行成功: deviceType=" + this.deviceType + ", cmdType=" + msgSeq);
        // Acknowledgements always send code 0; for msgSeq 7, the object holds code 0, the type
        // code and cmd 7.
        process2Json = Ext.INSTANCE.process2Json(TuplesKt.to("code", 0), TuplesKt.to("type", DeviceType.Companion.toTypeCode(this.deviceType)), TuplesKt.to("cmd", msgSeq));
        this.manager.notifyWebView(this.deviceType, "ble_onReportException", process2Json);
    }

    @Override // com.selsaria.esp32.command.event.ReplyListener
    public void onResponse(int msgSeq, int errorCode, String clue) {
        String process2Json;
        if (PatchProxy.proxy(new Object[]{new Integer(msgSeq), new Integer(errorCode), clue}, this, changeQuickRedirect, false, 17738, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "指令执行失败: deviceType=" + this.deviceType + ", cmdType=" + msgSeq + ", errorCode=" + errorCode + ", message=" + clue);
        // The device's errorCode becomes code, so onResponse(7, 3, ...) sends code 3 and cmd 7.
        // The clue text reaches only the log, not the web view.
        process2Json = Ext.INSTANCE.process2Json(TuplesKt.to("code", Integer.valueOf(errorCode)), TuplesKt.to("type", DeviceType.Companion.toTypeCode(this.deviceType)), TuplesKt.to("cmd", msgSeq));
        this.manager.notifyWebView(this.deviceType, "ble_onReportException", process2Json);
    }
}
