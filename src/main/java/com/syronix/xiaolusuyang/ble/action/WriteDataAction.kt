/*
 * Reads two integers, a and b, from a web page's params and passes them with the callback to
 * BizBleManager.instance.writeData. A null params object or a failed read of either value replies
 * with an error response and stops, so writeData runs only when both values parse. This method
 * sends no reply on success; only the callback handed to writeData can carry one.
 */
package com.syronix.xiaolusuyang.ble.action

import android.app.Activity

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.device.ble.service.qy.BizBleManager
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.util.LXBleLog

import org.json.JSONObject

@FeAction(name = "lxble_startWriteData")
class WriteDataAction : WebAction() {
    override fun onAction(
        activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.AdInfo?
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, params, returnCallback),
                this,
                changeQuickRedirect,
                false,
                29689,
                arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.AdInfo::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        activity ?: return
        // A null params object sends the error reply and stops before any value is read.
        params ?: run {
            LXBleLog.l.e(TAG, "params is null")
            returnCallback?.call(BleResponse.getErrResponse(msg = "参数为空"))
            return
        }

        // getInt throws when the key is absent or its value can't be coerced to an int; any
        // exception sends the error reply and stops without writing.
        val a = try {
            params.getInt("a")
        } catch (e: Exception) {
            returnCallback?.call(BleResponse.getErrResponse(msg = "参数a为空"))
            LXBleLog.l.e(TAG, "params a is null")
            return
        }
        // Read only after a has parsed, so a failure in a is reported first even when b is also
        // bad.
        val b = try {
            params.getInt("b")
        } catch (e: Exception) {
            returnCallback?.call(BleResponse.getErrResponse(msg = "参数b为空"))
            LXBleLog.l.e(TAG, "params b is null")
            return
        }
        LXBleLog.l.e(TAG, "写数据：params a=$a b=$b")
        // The callback passes through to writeData, and this method sends no success reply of its
        // own.
        BizBleManager.instance.writeData(a, b, returnCallback)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "WriteDataAction"
    }
}
