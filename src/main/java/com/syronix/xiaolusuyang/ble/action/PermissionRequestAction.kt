/*
 * Forwards a web page's Bluetooth permission request to BlePermissionUtil.requestPermission. It
 * passes the host activity, the callback and the page's "version" value as connectType, and the
 * trailing lambda replies 0 through the callback.
 */
package com.syronix.xiaolusuyang.ble.action

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.device.ble.service.qy.BlePermissionUtil
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.util.LXBleLog

import org.json.JSONObject

/**
 * 请求系统弹窗
 */
@FeAction(name = "lxble_requestPermission")
class PermissionRequestAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.AdInfo?) {
        if (PatchProxy.proxy(
                arrayOf(activity, params, returnCallback),
                this,
                changeQuickRedirect,
                false,
                29684,
                arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.AdInfo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        activity ?: return

        // A null params object or an absent key both give version 0.
        val version = params?.optInt("version", 0) ?: 0

        LXBleLog.l.d(TAG, "请求权限 version=$version")
        // Requires the host to be a FragmentActivity; any other activity type fails this cast with
        // ClassCastException.
        BlePermissionUtil.requestPermission(
            activity as FragmentActivity,
            returnCallback,
            connectType = version
        ) {
            // The success reply is sent only from this lambda; this method itself sends nothing
            // for any other outcome.
            returnCallback?.let {
                BleResponse.response(it, 0)
            }
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "PermissionRequestAction"
    }
}
