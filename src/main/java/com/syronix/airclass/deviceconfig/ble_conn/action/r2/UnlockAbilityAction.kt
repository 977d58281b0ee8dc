/*
 * Handles the "xbr2_unlockAbility" web action by turning integer category and ability fields into
 * a PulseHardwareManager2.sendUnlockAbility call that replies through the web callback. The two
 * fields are read in order, and the first one that is missing or non-numeric stops the call with
 * its own error message. In the live process the callback is registered under the action name, the
 * pair is sent to the main process as a JSON string, and a null result from that send makes this
 * process issue the command itself.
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

/**
 * The web layer routes calls by this name, and the same literal is reused below as the callback
 * key and the forwarded action.
 */
@FeAction(name = "xbr2_unlockAbility")
class UnlockAbilityAction : WebAction() {
    companion object {
        private const val TAG = "R2UnlockAbilityAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        `object`: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.log.e(TAG, "R2能力解锁指令")
        
        if (`object` == null) {
            BleLogHolder.log.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        // 解析category参数
        val category: Int
        try {
            // A missing key, a JSON null or a non-numeric string all throw here and end up in the
            // catch below; a value such as "4" is accepted as 4.
            category = `object`.getInt("category")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数category为空"))
            BleLogHolder.log.e(TAG, "params category is null")
            return
        }

        // 解析ability参数
        val ability: Int
        try {
            // Checked only after category succeeds, so a request missing both fields reports only
            // the category error.
            ability = `object`.getInt("ability")
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数ability为空"))
            BleLogHolder.log.e(TAG, "params ability is null")
            return
        }


        // 直播进程转发到主进程
        if (YKPocess.isLiveProcess()) {
            // 注册主进程回调监听
            IpcTransfer.getInstance().registerActionCallback("xbr2_unlockAbility", callback)
            
            val params = JSONObject()
            params.put("action", "xbr2_unlockAbility")
            val paramsObj = JSONObject()
            paramsObj.put("category", category)
            paramsObj.put("ability", ability)
            // params holds text rather than a nested object, e.g.
            // "{\"category\":2,\"ability\":5}".
            params.put("params", paramsObj.toString())
            val result = RBleCmdToMain.sendCommandToMain(10, params.toString(), null)
            // If forwarding returns null, the callback stays registered with IpcTransfer and is
            // also handed to the local send.
            if (result == null) {
                // 转发失败时在当前进程直接发送指令
                PulseHardwareManager2.getInstance().sendUnlockAbility(category, ability, callback)
            }
        } else {
            // 非直播进程，直接发送指令
            PulseHardwareManager2.getInstance().sendUnlockAbility(category, ability, callback)
        }
    }
}
