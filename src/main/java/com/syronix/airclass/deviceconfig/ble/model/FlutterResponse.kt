package com.syronix.airclass.deviceconfig.ble.model

import com.baidu.homework.common.utils.INoProguard
import com.dradenor.gson.GsonUtils
import java.io.Serializable

/**
 * Reply envelope serialized to JSON for Flutter; status 0 means success, otherwise an error code
 * below.
 */
data class FlutterResponse<T>(val status: Int = 0, val msg: String = "", val data: T? = null):INoProguard,Serializable {

    companion object {
        const val CODE_OK = 0
        const val ERROR_PARAM = 400
        const val ERROR_INNER = 500

        /**
         * 蓝牙不支持
         */
        const val ERR_BLE_NOT_SUPPORT = 1001

        /**
         * 手机蓝牙未打开
         */
        const val ERR_BLE_CLOSE = 1002

        /**
         * 权限未授予
         */
        const val ERR_PERMISSION_NO = 1101

        /**
         * 权限拒绝且不再询问
         */
        const val ERR_PERMISSION_DENY_NEVER = 1102

        /**
         * 权限拒绝
         */
        const val ERR_PERMISSION_DENY = 1103

        /**
         * 定位服务未开启
         */
        const val ERR_LOCATION_SERVICE_CLOSE = 1104

        /**
         * 跳转适配失败
         */
        const val ERR_LOCATION_SETTING_FAIL = 1105

        /**
         * Status-only reply with null data, e.g. statusToJson(ERR_BLE_CLOSE) sends status 1002 and
         * empty msg.
         */
        fun statusToJson(s: Int):String{
            return GsonUtils.toJson(FlutterResponse<String>(status = s, data = null))
        }


        /** The status-only reply under the name the hardware bridge uses. */
        fun buildCodeResponse(code: Int): String = statusToJson(code)

        /** The scan list as a success reply, under the name the hardware bridge uses. */
        fun buildScanListResponse(list: List<BleScanInfo>): String = objectToJson(list)

        /**
         * Always reports success: status 0, empty msg, t as data.
         */
        fun <T : Any?> objectToJson(t:T):String{
            return GsonUtils.toJson(FlutterResponse(status = 0, data = t))
        }
    }

}
