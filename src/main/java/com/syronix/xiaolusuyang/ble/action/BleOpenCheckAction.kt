/*
 * Answers a web page's query about Bluetooth by checking, in order, device support, BLE permission
 * and whether the adapter is on, and replying through the callback with a numeric code. When the
 * "open" param is 0 it only reports the state. When "open" is non-zero and the adapter is off, it
 * launches the system enable dialog and sends no reply yet. onActivityResult sends that reply
 * later, so the callback and the open flag are kept in fields between the two calls.
 */
package com.syronix.xiaolusuyang.ble.action

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.device.ble.service.qy.BlePermissionUtil
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.step.SupportImpl
import com.dradenor.device.ble.service.qy.util.BleStore
import com.dradenor.device.ble.service.qy.util.LXBleLog
import com.dradenor.device.nlog.BizDevEventHelp

import org.json.JSONObject

/**
 * 检测蓝牙开关状态
 */
@FeAction(name = "lxble_checkBLEState")
class BleOpenCheckAction : WebAction() {


    /**
     * Set by each onAction call, so onActivityResult replies to the page that most recently asked;
     * a newer call replaces an earlier one that has not yet been answered.
     */
    var returnCallback: HybridWebView.AdInfo? = null
    /**
     * Copy of the "open" param from the latest onAction; while it is 0, including the default
     * before any call, onActivityResult ignores every result.
     */
    private var mOpen = 0

    init {
        isNeedOnActiviyResult = true
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.AdInfo?) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the body
        // below is skipped entirely.
        if (PatchProxy.proxy(
                arrayOf(activity, params, returnCallback),
                this,
                changeQuickRedirect,
                false,
                29678,
                arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.AdInfo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        activity ?: return
        this.returnCallback = returnCallback
        // A null params object or an absent "open" key both give 0, which selects the report-only
        // path.
        val open = params?.optInt("open") ?: 0
        mOpen = open
        LXBleLog.l.d(TAG, "checkBle:  open=$open")
        val support = SupportImpl(returnCallback)
        //先检测本机支不支持，本机不支持直接返回
        if (!support.process()) {
            // This method sends no reply on this path; it only logs and stops.
            LXBleLog.l.e(TAG, "checkPermission: Bluetooth is null")
            return
        }
        //1. 检测是否有权限
        val granted = BlePermissionUtil.isBleGranted()
        val hasShown = BleStore.INSTANCE.hasShown()
        // A missing permission replies 1101 when BleStore.hasShown() is false and 1103 otherwise,
        // and returns before the adapter is read.
        if (!granted) {
            LXBleLog.l.d(TAG, "checkBle: 权限禁止, hasShownPermission=$hasShown")
            if (returnCallback != null) {
                BleResponse.response(
                    returnCallback,
                    if (!hasShown) 1101
                    else 1103,
                )
            }
            return
        }
        //2. 打开蓝牙
        val adapter = support.getAdapter()
        // The !! assumes getAdapter() is non-null once process() has passed; a null would throw
        // here.
        val enable = adapter!!.isEnabled
        LXBleLog.l.d(TAG, "checkBle: open=$open enable=$enable")
        // Report-only query: reply 0 if the adapter is enabled, 1002 if it is off, and never show
        // a dialog.
        if (open == 0) {
            if (returnCallback != null) {
                BleResponse.response(
                    returnCallback,
                    if (enable) 0 else 1002
                )
            }
        } else {
            // Logged on every open request before the branch; BLE_AUTHORITY_02 is logged only when
            // the adapter is already on.
            BizDevEventHelp.permissionStart("BLE_AUTHORITY_01", "1")
            if (!enable) {
                //直接打开系统弹窗，不做其他处理
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // No reply here; onActivityResult sends it when the result arrives with
                // REQUEST_CODE.
                activity.startActivityForResult(intent, REQUEST_CODE)
            } else {
                BizDevEventHelp.permissionStart("BLE_AUTHORITY_02", "1")
                if (returnCallback != null) {
                    BleResponse.response(returnCallback, 0)
                }
            }
        }
    }

    override fun onActivityResult(
        activity: Activity?, webView: HybridWebView, requestCode: Int, resultCode: Int, data: Intent?
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, webView, requestCode, resultCode, data),
                this,
                changeQuickRedirect,
                false,
                29679,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    HybridWebView::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Intent::class.java
                ),
                Void.TYPE
            ).isSupported) {
            return
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, data)
        // Only a request that asked to open Bluetooth expects an answer from the dialog.
        if (mOpen == 0) {
            return
        }
        if (requestCode == REQUEST_CODE) { //请求打开蓝牙
            LXBleLog.l.d(
                TAG,
                "checkBle: 蓝牙打开结果=${resultCode == Activity.RESULT_OK}"
            )
            // RESULT_OK gives 0; any other result, such as a cancel, gives 1002, which matches the
            // codes of the report-only path.
            if (resultCode == Activity.RESULT_OK) {
                BizDevEventHelp.permissionEnd("BLE_AUTHORITY_02", "1")
                returnCallback?.let {
                    BleResponse.response(it, 0)
                }
            } else {
                BizDevEventHelp.permissionEnd("BLE_AUTHORITY_03", "1")
                returnCallback?.let {
                    BleResponse.response(it, 1002)
                }
            }
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "CheckBleStateAction"

        /**
         * Passed to startActivityForResult and compared in onActivityResult, so both places must
         * use this same value.
         */
        const val REQUEST_CODE = 0x29A
    }
}
