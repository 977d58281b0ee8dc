/*
 * Carries BLE commands between processes. sendCmdToMain, called from the live process, stores the
 * caller's callback in IpcTransfer under a numeric command type and ships the type and an optional
 * string payload in a Bundle through BaseMethod.transferServer. In the main process,
 * receiverFromClient unpacks that bundle and maps each type to a BizBleManagerV2 call. Results
 * come back through callbacks that pass the response to BleCmdToLive.sendCmdToLive under the same
 * type, so the type is the key that pairs a request with its reply.
 */
package com.dradenor.device.ble.service.qy.v2.ipc

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.communication.core.ServiceUtil
import com.dradenor.communication.core.client.LiveProcessService
import com.dradenor.communication.core.transact.BaseMethod
import com.dradenor.device.ble.service.qy.BlePermissionUtil
import com.dradenor.device.ble.service.qy.model.ConnectInfo
import com.dradenor.device.ble.service.qy.util.Config
import com.dradenor.device.ble.service.qy.util.ConfigKt.getPointType
import com.dradenor.device.ble.service.qy.util.LXBleLog
import com.dradenor.device.ble.service.qy.v2.BizBleManagerV2
import com.dradenor.device.nlog.BizDevEventHelp
import com.dradenor.device.nlog.DevEvent
import com.dradenor.gson.GsonUtils
import com.dradenor.process.annotation.ProcessAction
import org.json.JSONObject

@ProcessAction
class BleCmdToMain : BaseMethod() {

    /**
     * Runs on the main side for each transferred bundle and answers with the received bundle
     * itself, or an empty one for null input. Actual results travel separately through the
     * type-keyed callbacks.
     */
    override fun receiverFromClient(bundle: Bundle?): Bundle? {
        val proxyResult = PatchProxy.proxy(
            arrayOf(bundle),
            this,
            changeQuickRedirect,
            false,
            36532,
            arrayOf(Bundle::class.java),
            Bundle::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as Bundle?
        bundle ?: return Bundle()

        val type = bundle.getInt(ACT_TYPE, 0)
        val data = bundle.getString(P_DATA)

        // Type 5 has no branch below; here it is only kept out of the log.
        if (type != 5) {
            LXBleLog.l.d(TAG, "主进程处理event:$type, data:$data")
        }
        when (type) {
            0 -> {
                // 获取连接状态
                BizBleManagerV2.getInstance().connectionState(
                    AppContextHolder.getApplication(),
                    getDefaultReturnCallback(type)
                )
            }

            // A null payload or one that fails to parse falls back to a default ConnectInfo whose
            // scan timeout comes from Config.
            1 -> {
                // 连接电机
                val connectInfo = GsonUtils.fromJsonSafe(data, ConnectInfo::class.java)
                    ?: ConnectInfo("", 0, Config.INSTANCE.scanTimeOut, 5000L)

                LXBleLog.l.d(TAG, "主进程 获取权限 BlePermissionUtil.isBleGranted():${BlePermissionUtil.isBleGranted()}")
                // The event-tracking type, manual flag and trd are set from the connect info
                // before connectDirect starts.
                BizDevEventHelp.updateType(getPointType(connectInfo.type))
                BizDevEventHelp.updateManual(connectInfo.manual)
                DevEvent.updateTrd(connectInfo.trd)
                // Forwards the connect result to the live process under type 1.
                BizBleManagerV2.getInstance().connectDirect(
                    AppContextHolder.getApplication(),
                    connectInfo,
                    getDefaultReturnCallback(type)
                )
            }

            2 -> {
                // 断开连接
                var subType = 0 // 0 断开连接
                // Only a JSON object payload can change subType; a missing key or a parse failure
                // leaves it at 0.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        val `object` = JSONObject(data ?: "")
                        subType = `object`.optInt("subType")
                    } catch (e: Exception) {

                    }
                }
                // Only subtype 0 disconnects. For example, data {"subType":1} reaches no call and
                // the bundle is returned unchanged.
                if (subType == 0) {
                    BizBleManagerV2.getInstance().disconnect(getDefaultReturnCallback(type))
                }
            }

            3 -> {
                // The payload is a number: "1" turns notification on, and any other number or a
                // null payload turns it off.
                var isNotify = (data?.toInt() ?: 0) == 1

                BizBleManagerV2.getInstance().register(null, isNotify)
            }

            4 -> {
                var isNotify = (data?.toInt() ?: 0) == 1

                // Unlike the other branches, the sensor callback is built inline, but it forwards
                // responses the same way under type 4.
                BizBleManagerV2.getInstance().registerSensor(
                    null, isNotify,
                    object : HybridWebView.AdInfo("", null) {
                        override fun call(response: String?) {
                            if (PatchProxy.proxy(
                                    arrayOf(response),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    36537,
                                    arrayOf(String::class.java),
                                    Void.TYPE
                                ).isSupported
                            ) return

                            BleCmdToLive.sendCmdToLive(type, response ?: "")
                        }
                    }
                )
            }

            7 -> {
                // Mirrors the write from WriteDataV2Action: the payload is the motor value as a
                // decimal string, and a null payload writes 0.
                val a = data?.toInt()?:0
                BizBleManagerV2.getInstance().writeData(a,0,getDefaultReturnCallback(type))
            }

            6 -> {
                BizBleManagerV2.getInstance().stopWriteData( getDefaultReturnCallback(type))
            }

            8 -> {
                // Here the payload is a boolean string: "true" in any letter case enables the
                // switch, and anything else or null disables it.
                var subType = data?.toBoolean()?.let { if(it) 1 else 0 } ?: 0
                BizBleManagerV2.getInstance().registerBleSwitch(null, subType != 0)
            }
        }

        return bundle
    }

    /**
     * Builds the callback handed to BizBleManagerV2 on the main side. Each response is forwarded
     * to the live process tagged with the command type, with null sent as an empty string.
     */
    private fun getDefaultReturnCallback(type: Int): HybridWebView.AdInfo {
        val proxyResult = PatchProxy.proxy(
            arrayOf(type),
            this,
            changeQuickRedirect,
            false,
            36533,
            arrayOf(Int::class.javaPrimitiveType),
            HybridWebView.AdInfo::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as HybridWebView.AdInfo
        return object : HybridWebView.AdInfo("", null) {
            override fun call(response: String?) {
                if (PatchProxy.proxy(
                        arrayOf(response),
                        this,
                        changeQuickRedirect,
                        false,
                        36536,
                        arrayOf(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) return

                BleCmdToLive.sendCmdToLive(type, response ?: "")
            }
        }
    }

    companion object {
        private const val TAG = "BleCmdToMain"
        const val ACT_TYPE = "TYPE"
        const val ACT_SUB_TYPE = "SUB_TYPE"
        const val P_DATA = "DATA"
        const val IS_NOTIFY = "IS_NOTIFY"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Called from the live process. The callback must be registered before the transfer so a
         * reply tagged with this type can find it. A null return means the transfer produced no
         * result, which WriteDataV2Action answers by writing locally.
         */
        fun sendCmdToMain(type: Int, data: String? = null, callback: HybridWebView.AdInfo?): Bundle? {
            val proxyResult = PatchProxy.proxy(
                arrayOf<Any?>(type, data, callback),
                BleCmdToMain.Companion,
                changeQuickRedirect,
                false,
                36534,
                arrayOf(Int::class.javaPrimitiveType, String::class.java, HybridWebView.AdInfo::class.java),
                Bundle::class.java
            )
            if (proxyResult.isSupported) return proxyResult.result as Bundle?
            LXBleLog.l.d(TAG, "向主进程发送指令: " + type + " : " + data)
            IpcTransfer.getInstance().registerCallback(type, callback)

            val bundle = Bundle()
            bundle.putInt(ACT_TYPE, type)
            // No P_DATA key is written for a null payload, so the main side reads it back as null.
            if (data != null) {
                bundle.putString(P_DATA, data)
            }
            val result = BaseMethod.transferServer(BleCmdToMain::class.java, bundle)
            // Only connect requests are traced. A null result is logged with whether
            // LiveProcessService is running; otherwise the result's remoteException flag is
            // logged, which is false when the key is absent.
            if (type == 1) {
                val b = ServiceUtil.isServiceRunning(
                    AppContextHolder.getApplication() as Context,
                    LiveProcessService::class.java
                )
                LXBleLog.l.e(TAG, "进程通讯  isServiceRunning=$b result=$result")
                if (result == null) {
                    DevEvent.state("BLE_PROCESS_DISCONNECT", "isServiceRunning", b.toString())
                } else {
                    val exception = result.getBoolean("remoteException")
                    DevEvent.state("BLE_PROCESS_CONNECTED", "remoteError", exception.toString())
                }
            }
            return result
        }
    }
}
