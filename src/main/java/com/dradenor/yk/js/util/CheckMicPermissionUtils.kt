/*
 * Checks and requests the microphone recording permission with PermissionX, and reports each
 * request's outcome as a numeric code, either to a web view's AdInfo or to a PermissionCallback.
 * Both request methods follow the same path: a grant reports 0, the forward-to-settings hook
 * reports its own code and sets a local flag, and the denial branch reports only if that flag is
 * still unset. Each method calls JSStore.saveShown() once the request has been issued, whatever
 * the outcome.
 */
package com.dradenor.yk.js.util

import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.AppVersion
import com.permissionx.guolindev.PermissionX
import com.dradenor.yk.js.model.JSResponse.Companion.response
import com.dradenor.yk.js.model.JSResponse.Companion.responseStatus

object CheckMicPermissionUtils {
    private const val RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO"
    private const val TAG = "CheckMicPermissionUtils:"

    fun isGranted(): Boolean {
        return hasPermission(RECORD_AUDIO_PERMISSION)
    }

    /**
     * Checks against the context returned by AppVersion.app(), so no activity is needed.
     */
    fun hasPermission(permission: String) = AppVersion.app()
            .checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    // 申请录音权限
    // activity ： 上下文环境
    // adInfo ： 回调给 js 的对象，为空时不回调
    // isAsync ： true-通过 responseStatus 回调；false-通过 response 回调
    fun requestPermission(activity: FragmentActivity, adInfo: HybridWebView.AdInfo?, isAsync: Boolean = false) {
        // Both lambdas capture this flag. If the settings hook has already reported 2102 or 1102,
        // a later denial result skips 2103 or 1103, so the caller gets only one code.
        var hasCallBacked = false
        PermissionX.init(activity)
            .permissions(RECORD_AUDIO_PERMISSION)
            .onForwardToSettings { kotlinScope, deniedList ->
                // 回调 2102（异步）或 1102（同步），并标记已回调
                if(isAsync){
                    // 异步通讯
                    adInfo?.let {
                        it.responseStatus(2102)
                    }
                }else {
                    // 同步调用
                    adInfo?.let {
                        it.response(1102)
                    }
                }
                hasCallBacked = true

            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // 权限通过
                    YiKeJSLog.l.d(TAG,"权限通过")
                    // isAsync chooses only the delivery method. A grant reports 0 in both modes,
                    // while the failure codes differ: 21xx goes through responseStatus and 11xx
                    // through response.
                    if(isAsync){
                        adInfo?.let {
                            it.responseStatus(0)
                        }
                    }else {
                        adInfo?.let {
                            it.response(0)
                        }
                    }

                } else {
                    // A denial reports a code only when the settings hook has not already run. A
                    // null adInfo reports nothing in any branch.
                    if(!hasCallBacked){
                        // 用户拒绝权限申请 -- （2103/1103）
                        if(isAsync){
                            // 异步
                            adInfo?.let {
                                it.responseStatus(2103)
                            }
                        }else {
                            // 同步
                            adInfo?.let {
                                it.response(1103)
                            }
                        }
                    }

                }
            }
        // 记录有效询问权限
        JSStore.saveShown()

    }

    /**
     * Follows the same flow as requestPermission, but reports through the callback. The settings
     * hook reports 1102 and a plain denial reports 2103, so no async or sync mode is chosen here.
     */
    fun requestPermission2(activity: FragmentActivity, callback: PermissionCallback?) {
        var hasCallBacked = false
        PermissionX.init(activity)
            .permissions(RECORD_AUDIO_PERMISSION)
            .onForwardToSettings { kotlinScope, deniedList ->
                // 回调 1102，并标记已回调
                callback?.onResult(1102)
                hasCallBacked = true
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // 权限通过
                    YiKeJSLog.l.d(TAG, "权限通过")
                    callback?.onResult(0)
                } else {
                    if (!hasCallBacked) {
                        // 用户拒绝权限申请 -- （2103）
                        callback?.onResult(2103)
                    }
                }
            }
        // 记录有效询问权限
        JSStore.saveShown()
    }

    /**
     * Receives one code per request: 0, 1102 or 2103.
     */
    interface PermissionCallback {
        /**
         * 权限结果。
         * @param code 错误码。
         */
        fun onResult(code: Int)
    }
}
