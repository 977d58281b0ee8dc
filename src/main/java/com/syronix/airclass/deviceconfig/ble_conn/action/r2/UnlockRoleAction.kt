/*
 * Handles the "xbr2_unlockRole" web action by reading an array of integer roles and passing it,
 * with the web callback, to PulseHardwareManager2.sendUnlockRole. Parsing is all-or-nothing: if
 * the array is missing or any element is not numeric, nothing is sent and an error response goes
 * to the callback. In the live process the callback is registered with IpcTransfer and the list is
 * rebuilt as a JSON array inside a string forwarded to the main process. A null result from that
 * forward sends the command locally instead.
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "xbr2_unlockRole")
class UnlockRoleAction : WebAction() {
    companion object {
        private const val TAG = "R2UnlockRoleAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        `object`: JSONObject?,
        callback: HybridWebView.AdInfo?
    ) {
        BleLogHolder.log.e(TAG, "R2解锁角色指令")
        
        if (`object` == null) {
            BleLogHolder.log.e(TAG, "params is null")
            callback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        // 解析roles数组参数
        val roles: List<Int>
        try {
            // Throws if "roles" is absent or is not an array, such as a single number or an
            // object.
            val rolesArray = `object`.getJSONArray("roles")
            roles = mutableListOf<Int>().apply {
                for (i in 0 until rolesArray.length()) {
                    // One bad element rejects the whole request; [3,"5"] becomes [3, 5], but
                    // [3,"x"] fails. An empty array yields an empty list and is still sent.
                    add(rolesArray.getInt(i))
                }
            }
        } catch (e: Exception) {
            callback?.call(BleResponse.getErrResponse(msg = "参数roles为空或格式错误"))
            BleLogHolder.log.e(TAG, "params roles is null or invalid")
            return
        }


        // 直播进程转发到主进程
        if (YKPocess.isLiveProcess()) {
            // 注册主进程回调监听
            IpcTransfer.getInstance().registerActionCallback("xbr2_unlockRole", callback)
            
            val params = JSONObject()
            params.put("action", "xbr2_unlockRole")
            val paramsObj = JSONObject()
            // The list is turned back into a JSON array, so ["5"] from the request is forwarded as
            // [5].
            paramsObj.put("roles", JSONArray(roles))
            params.put("params", paramsObj.toString())
            val result = RBleCmdToMain.sendCommandToMain(10, params.toString(), null)
            // With a null result the same parsed list is sent directly from this process.
            if (result == null) {
                // 转发失败时在当前进程直接发送指令
                PulseHardwareManager2.getInstance().sendUnlockRole(roles, callback)
            }
        } else {
            // 非直播进程，直接发送指令
            PulseHardwareManager2.getInstance().sendUnlockRole(roles, callback)
        }
    }
}
