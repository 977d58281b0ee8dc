/*
 * Checks and requests the runtime permissions this BLE code needs, and picks the set by SDK level
 * and by device maker. getPermission builds the array that both request methods pass to
 * PermissionX. isBleGranted checks the same set through hasPermission, so the two must change
 * together. requestPermission reports outcomes to BizDevEventHelp and, when adInfo is given, to
 * BleResponse, while requestPermission2 hands code 1102 or 1103 to a caller callback. Both request
 * methods record the request through BleStore.
 */
package com.dradenor.device.ble.service.qy

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.AppVersion
import com.permissionx.guolindev.PermissionX
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.util.BleStore
import com.dradenor.device.ble.service.qy.util.LXBleLog
import com.dradenor.device.nlog.BizDevEventHelp

/**
 * @Description 权限工具类
 */
object BlePermissionUtil {
    private const val TAG = "BlePermissionUtil"

    //  全部权限 true
    //  位置未授权 false
    //  蓝牙未授权 false
    fun isBleGranted(): Boolean {
        // Returns true only when every permission getPermission would request is granted. For
        // example, on API 31+ a matching device needs fine location plus scan, connect and
        // advertise, and other devices also need coarse location. Below API 31, only fine and
        // coarse location are checked.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //  支持蓝牙权限
            val bluetoothScanGranted = hasPermission(Manifest.permission.BLUETOOTH_SCAN)
            val bluetoothConnectGranted = hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
            val bluetoothAdvGranted = hasPermission(Manifest.permission.BLUETOOTH_ADVERTISE)
            val bluetoothGranted = bluetoothScanGranted && bluetoothConnectGranted &&
                    bluetoothAdvGranted
            if (isStandardDevice()) {
                //  三星
                //  手机未授权精确定位 或者 蓝牙未授权则为 false
                hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && bluetoothGranted
            } else {
                //  手机未授权精确定位或者大约定位 或者 蓝牙未授权则为 false
                hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && bluetoothGranted
            }
        } else {
            //  对于 31以下，精度定位和大概定位均需要开启
            hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    //  权限是否满足
    fun hasPermission(permission: String): Boolean {
        // Checks against the application context from AppVersion, so no activity is needed and the
        // result is the app-wide grant state.
        return AppVersion.getAppContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * On full grant it calls onGranted and then logs BLE_AUTHORITY_02. On denial it logs
     * BLE_AUTHORITY_03 with 300 if any location permission is in deniedList, otherwise with 301.
     * With checkConnect set, connectType 0 ends a connect event and 3 ends a connect-check event,
     * while any other type reports nothing extra.
     */
    fun requestPermission(
        context: FragmentActivity,
        adInfo: HybridWebView.AdInfo?,
        checkConnect: Boolean = false,
        connectType: Int = 0,
        onGranted: () -> Unit
    ) {
        BizDevEventHelp.permissionStart("BLE_AUTHORITY_01", "2")
        // Set in the forward-to-settings callback so the denial branch does not also report 1103
        // after 1102 was already sent for this request.
        var denyNever = false
        val requestPermission = getPermission()
        PermissionX.init(context)
            .permissions(*requestPermission)
            .onForwardToSettings { scope, deniedList ->
                adInfo?.let { BleResponse.response(it, 1102) }
                denyNever = true
                if (checkConnect) {
                    when (connectType) {
                        0 -> BizDevEventHelp.connectEnd("1102")
                        3 -> BizDevEventHelp.connectCheckEnd(1102)
                        else -> {}//  其他
                    }
                }
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    LXBleLog.l.d(TAG, "权限通过")
                    onGranted()
                    BizDevEventHelp.permissionEnd("BLE_AUTHORITY_02", "2")
                } else {
                    // A null deniedList skips the 300/301 logging but still reaches the 1103
                    // report below.
                    if (deniedList != null) {
                        if (deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                            || deniedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                        ) {
                            BizDevEventHelp.permissionEnd(
                                "BLE_AUTHORITY_03",
                                "2",
                                "300"
                            ) //位置权限授权失败
                        } else {
                            BizDevEventHelp.permissionEnd(
                                "BLE_AUTHORITY_03",
                                "2",
                                "301"
                            ) //蓝牙权限授权失败
                        }
                    }
                    // Reports 1103 only when the forward-to-settings path has not already reported
                    // 1102.
                    if (!denyNever) {
                        adInfo?.let { BleResponse.response(it, 1103) }
                        if (checkConnect) {
                            when (connectType) {
                                0 -> BizDevEventHelp.connectEnd("1103")
                                3 -> BizDevEventHelp.connectCheckEnd(1103)
                                else -> {}//  其他
                            }
                        }
                    }
                }
            }
        // Runs on every call right after the request chain is built, whichever callback later
        // fires.
        BleStore.INSTANCE.saveShown()
    }


    /**
     * Same request flow as requestPermission but without event logging or BleResponse. onDeny gets
     * 1102 from the forward-to-settings path or 1103 from a plain denial, and the denyNever guard
     * keeps 1103 from following 1102.
     */
    fun requestPermission2(
        activity: FragmentActivity,
        onDeny: (code: Int) -> Unit,
        onGranted: () -> Unit
    ) {
        var denyNever = false
        val requestPermission = getPermission()
        PermissionX.init(activity)
            .permissions(*requestPermission)
            .onForwardToSettings { scope, deniedList ->
                onDeny(1102)
                denyNever = true
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    LXBleLog.l.d(TAG, "权限通过")
                    //  权限通过
                    onGranted()
                } else {
                    if (!denyNever) {
                        //  拒绝
                        onDeny(1103)
                    }
                }
            }
        BleStore.INSTANCE.saveShown()
    }


    /**
     * Puts location permissions first, then Bluetooth ones. On API 31+ a matching device gets
     * fine, scan, connect and advertise (4 entries), and other devices get fine, coarse and the
     * three Bluetooth permissions (5). Below API 31 it returns only fine and coarse (2).
     */
    fun getPermission(): Array<String> {
        //  获得权限
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //  支持蓝牙权限
            val baseBlePermission = arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
            if (isStandardDevice()) {
                //  三星
                val preUsePermission = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                preUsePermission + baseBlePermission
            } else {
                //  精确和大概
                val preUsePermission = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                preUsePermission + baseBlePermission
            }
        } else {
            //  对于 31以下，精度定位和大概定位均需要开启
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }

    /**
     * Compares manufacturer or brand case-insensitively with one fixed name. Any exception yields
     * false, which sends the device down the fine-plus-coarse path in both getPermission and
     * isBleGranted.
     */
    fun isStandardDevice(): Boolean {
        return try {
            Build.MANUFACTURER.equals("samsung", true) || Build.BRAND.equals("samsung", true)
        } catch (e: Exception) {
            false
        }
    }


}
