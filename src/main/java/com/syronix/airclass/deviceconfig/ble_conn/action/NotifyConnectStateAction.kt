/*
 * Handles the ble_registerNotify web call, binding or unbinding the calling CacheHybridWebView to
 * one device type's connection state. The on flag becomes a boolean by comparison with 1, so any
 * other value, or a null params object, unbinds. In the live process the binding is recorded in
 * IpcTransfer and the request is forwarded to the main process with command code 3. Only when that
 * call returns null does the binding move to MultiDeviceConnectionManager in this process. Outside
 * the live process the manager is updated directly, and its state listener is switched on or off
 * together with the binding.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType
import com.syronix.model.FEResponse
import com.syronix.widget.CacheHybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import org.json.JSONObject

/**
 * 注册或取消指定设备的 BLE 连接状态通知，将回调所在的 WebView 绑定到该设备。
 *
 * ### 参数说明
 * | 参数 | 类型 | 说明 |
 * |---|---|---|
 * | on | Int | 1=注册监听，其他值=取消监听（默认0） |
 * | type | Int | 设备类型（默认0；params 为空时为1） |
 *
 * ### 进程通信
 * 直播进程中先在本进程记录 WebView 绑定，再通过 IPC 转发到主进程；IPC 失败时在本进程直接绑定。
 *
 * @see BleResponse 统一响应格式
 * @see RBleCmdToMain IPC 进程间通信转发器
 * @see IpcTransfer IPC WebView 同步工具
 */
@FeAction(name = "ble_registerNotify")
class NotifyConnectStateAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.AdInfo?) {
        // A null activity ends the call without any callback response.
        if (activity == null) return
        // This stays null when params is null; the IPC payload then sends 0, and every isOpen == 1
        // check is false.
        val isOpen = params?.optInt("on", 0)
        val type = params?.optInt("type", 0) ?: 1
        BleLogHolder.getLogger().e("NotifyActionR1", "注册通知open == " + isOpen + " type=" + type)
        val deviceConnections = MultiDeviceConnectionManager.getInstance()
        // With no callback, or no WebView on it, nothing is bound and no response is sent.
        callback?.webview?.let {
            if (it is CacheHybridWebView) {
                val deviceType = DeviceType.fromTypeCode(type)

                // 判断是否在直播进程，需要进行IPC转发
                if (com.dradenor.communication.core.YKPocess.isLiveProcess()) {
                    val ipcTransfer = IpcTransfer.getInstance()

                    // 在本进程记录 WebView 绑定
                    ipcTransfer.setConnectionWebView(deviceType, it, isOpen == 1)

                    val ipcParams = JSONObject().apply {
                        put("on", isOpen ?: 0)
                        put("type", type)
                    }
                    val ipcResult = RBleCmdToMain.sendCommandToMain(
                        3, ipcParams.toString(), callback
                    )
                    if (ipcResult == null) {
                        // IPC 通信失败，降级到直连模式
                        BleLogHolder.getLogger().e("NotifyActionR1", "IPC通信失败，走直连模式注册通知")
                        // On IPC failure the IpcTransfer record in this process is cleared before
                        // the manager takes over the binding.
                        IpcTransfer.getInstance().setConnectionWebView(deviceType, it, false)
                        deviceConnections.bindWebView(deviceType, it, isOpen == 1)
                        callback?.let { FEResponse.response(it, 0) }
                    }
                } else {
                    // 非直播进程，直接使用连接管理器处理
                    deviceConnections.bindWebView(deviceType, it, isOpen == 1)
                    deviceConnections.setStateListenerEnabled(deviceType, isOpen == 1)

                    // 直接返回响应
                    callback?.let { FEResponse.response(it, 0) }
                }
            } else {
                callback?.call(BleResponse.getErrResponse(msg = "WebView类型不支持"))
            }
        }
    }
}
