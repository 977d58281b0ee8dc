/*
 * Handles the web-page action that opens an AI chat for an integer role. It validates the params
 * object and its role, reporting any failure through the callback and stopping there. It then
 * either forwards the request to the main process as a JSON command or calls
 * R1PulseHardwareManager.openAIChat directly, depending on YKPocess.isLiveProcess(). The callback
 * carries every result: on the forwarded path it is registered with IpcTransfer first, and
 * otherwise it goes to the hardware manager.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r1

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.deviceconfig.ble_conn.R1PulseHardwareManager
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer
import com.syronix.airclass.deviceconfig.ble_conn.ipc.RBleCmdToMain
import com.dradenor.annotation.FeAction
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.model.BleResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * ai 聊天
 */
@FeAction(name = "xbr1_openAIChat")
class AiChatAction : WebAction() {
    companion object {
        private const val TAG = "AiChatAction"
    }

    /**
     * Declared for the JSONObject.put calls below; bad or missing input is caught and reported
     * through the callback, not thrown.
     */
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.getLogger().e(TAG, "ai聊天：")
        if (params == null) {
            BleLogHolder.getLogger().e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }
        // getInt accepts a number or a numeric string, so "role":"2" gives 2. A missing key or
        // non-numeric text goes to the catch, which reports the error and ends the call.
        val role = try {
            params.getInt("role")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数role为空"))
            BleLogHolder.getLogger().e(TAG, "params role is null")
            return
        }
       if (YKPocess.isLiveProcess()){
           // in the live process, forward to the main process; handle locally if that fails
           IpcTransfer.getInstance()
               .registerActionCallback("xbr1_openAIChat", callback)
           val _params = JSONObject().apply {
               this.put("role", role)
           }
           // The inner parameters travel as a string, not a nested object, for example
           // {"action":"xbr1_openAIChat","params":"{\"role\":2}"}.
           val paramsObj = JSONObject().apply {
               put("action", "xbr1_openAIChat")
               put("params", _params.toString())
           }
           if (RBleCmdToMain.sendCommandToMain(13, paramsObj.toString(), null) == null) {
               R1PulseHardwareManager.getInstance().openAIChat(callback,role)
           }
       }else{
           R1PulseHardwareManager.getInstance().openAIChat(callback,role)
       }

    }
}
