/*
 * Handles the xbr2_screenShow web call by reading a required fileId string and passing it to
 * PulseHardwareManager2.sendScreenShow. In the live process the id is wrapped with the action name
 * into a JSON envelope and sent through RBleCmdToMain. When that call returns null, the manager is
 * called directly here as a fallback, and outside the live process the manager is called at once.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r2

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.AdInfo
import com.syronix.airclass.deviceconfig.ble_conn.PulseHardwareManager2
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import org.json.JSONObject

/**
 * R2屏幕显示指令
 * @param fileId String 资源id
 */
@FeAction(name = "xbr2_screenShow")
class ScreenShowAction: WebAction() {

    companion object {
        private const val TAG = "R2ScreenShowAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: AdInfo?) {
        BleLogHolder.logger.e(TAG, "R2屏幕显示指令")
        if (params == null) {
            BleLogHolder.logger.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        var fileId: String
        try {
            // getString throws when the key is missing, while a number is turned into its text, so
            // 42 becomes "42". No further check is made on the value.
            fileId = params.getString("fileId")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数fileId为空"))
            BleLogHolder.logger.e(TAG, "params fileId is null")
            return
        }

        // 判断跨进程发送蓝牙指令
        if (YKPocess.isLiveProcess()) {
            // 当前进程是直播进程
            IpcTransfer.getInstance().registerActionCallback("xbr2_screenShow", callback)
            val params1 = JSONObject().apply {
                put("action", "xbr2_screenShow")
                put("params", JSONObject().apply {
                    put("fileId", fileId)
                }.toString())
            }
            // A null result from sendCommandToMain is the only case where this process also sends
            // the command itself.
            val bleCmd = RBleCmdToMain.sendCommandToMain(10, params1.toString(), null)
            if(bleCmd == null) {
                PulseHardwareManager2.getInstance().sendScreenShow(fileId, callback)
            }
        } else {
            PulseHardwareManager2.getInstance().sendScreenShow(fileId, callback)
        }
    }
}
