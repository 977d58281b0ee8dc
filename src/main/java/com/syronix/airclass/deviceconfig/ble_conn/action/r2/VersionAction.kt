/*
 * Handles the "xbr2_version" web action by choosing which version to query and calling
 * PulseHardwareManager2.sendVersionQuery with the web callback. The type field defaults to 1 and
 * must end up as 1 or 2; the error messages name these as firmware and hardware version. In the
 * live process the callback is registered with IpcTransfer and the type is forwarded to the main
 * process as a JSON string. The query runs locally when that forward returns null or when this is
 * not the live process.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r2

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.deviceconfig.ble_conn.PulseHardwareManager2
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "xbr2_version")
class VersionAction : WebAction() {
    companion object {
        private const val TAG = "R2VersionAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        `object`: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.log.e(TAG, "R2版本查询指令")
        
        if (`object` == null) {
            BleLogHolder.log.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        // 解析type参数
        val type: Int
        try {
            // optInt never fails: a missing key, JSON null or non-numeric string gives 1, while
            // "2" gives 2 and 2.7 is cut to 2.
            type = `object`.optInt("type", 1) // 默认查询固件版本
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数type为空或无效"))
            BleLogHolder.log.e(TAG, "params type is null or invalid")
            return
        }
        // This is the only real validation; with type 3 or 0 the request stops here, and an
        // unreadable value has already become 1 and passes.
        if (type != 1 && type != 2) {
            callback?.call(BleResponse.getErrResponse(msg = "参数type必须为1(固件版本)或2(硬件版本)"))
            BleLogHolder.log.e(TAG, "params type out of range: $type")
            return
        }


        // 直播进程转发到主进程
        if (YKPocess.isLiveProcess()) {
            // 注册主进程回调监听
            IpcTransfer.getInstance().registerActionCallback("xbr2_version", callback)
            
            val params = JSONObject()
            params.put("action", "xbr2_version")
            val paramsObj = JSONObject()
            paramsObj.put("type", type)
            // Only the validated type is forwarded, as in
            // {"action":"xbr2_version","params":"{\"type\":2}"}.
            params.put("params", paramsObj.toString())
            val result = RBleCmdToMain.sendCommandToMain(10, params.toString(), null)
            // Non-null results leave the reply to the main process through the registered callback
            // key.
            if (result == null) {
                // 转发失败时在当前进程直接发送指令
                PulseHardwareManager2.getInstance().sendVersionQuery(type, callback)
            }
        } else {
            // 非直播进程，直接发送指令
            PulseHardwareManager2.getInstance().sendVersionQuery(type, callback)
        }
    }
}
