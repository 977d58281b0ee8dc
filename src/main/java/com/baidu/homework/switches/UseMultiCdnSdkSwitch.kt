/*
 * Fetches the switch that decides whether the multi-CDN SDK is used, stores it in SwitchConfig and
 * then turns CdnManager on or off to match. requestUseMultiCdnSdkSwitch checks network and login,
 * sends a one-key JSON list through EnterRoomRequester and swallows any exception raised while
 * starting the request. The response listener copies each matching AppSwitchItem into SwitchConfig
 * by comparing key strings with AppSwitchMatch field names through reflection. It then reads the
 * switch back and calls setEnabled only when the SDK state differs. Skipped requests and errors
 * are written to the Arc "hall" log, and the login case goes to the local logger.
 */
package com.baidu.homework.switches

import android.text.TextUtils
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.base.CdnManager
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.AppSwitchItem
import com.baidu.homework.common.net.model.v1.AppSwitchMatch
import com.baidu.homework.common.utils.ClientInfo
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.config.LiveConfig
import com.baidu.homework.livecommon.config.SwitchConfig
import com.baidu.homework.livecommon.request.EnterRoomRequester
import com.syronix.arc.gate.Arc
import com.syronix.common.logger.Logger
import com.syronix.json.JsonCodec

object UseMultiCdnSdkSwitch {
    /**
     * Used only for debug output; the other messages go through Arc.writeLogWithType with
     * className as the tag.
     */
    private val logger = Logger("cnd", true);

    private val className: String = UseMultiCdnSdkSwitch::class.java.canonicalName

    fun requestUseMultiCdnSdkSwitch() {
        // Everything up to and including starting the request sits inside this try, so a failure
        // here ends the call quietly and leaves both the stored switch and the CDN state
        // unchanged.
        try {
            if (!ClientInfo.isNetworkAvailable()) {
                // Offline is reported through Arc, while the logged-out case below uses the local
                // logger only.
                Arc.writeLogWithType(
                    "hall",
                    2,
                    className,
                    "requestTethysSwitch无网络",
                    "",
                    "",
                    ""
                )
                return
            }
            if (!AppVersion.getInstance().isLogin) {
                logger.d("cdn", "requestTethysSwitch未登录, 不请求cdn切换开关")
                return
            }

            // The listener receives this same list and uses its entries to decide which response
            // fields to store.
            val list = mutableListOf<String>()

            list.add(LiveConfig.SwitchKeys.appUseMultiCdnSdkSwitch.key)
            val key = JsonCodec.getInstance().encode(list)

            // The outcome arrives only through the two listener objects; nothing is returned to
            // the caller.
            EnterRoomRequester.request(
                AppContextHolder.getContext(),
                AppSwitchMatch.Input.buildInput(
                    key,
                    1024L,
                    1024L,
                    0L
                ), UseMultiCdnSdkSwitchListener(list), UseMultiCdnSdkSwitchErrorListener()
            )
        } catch (e: Exception) {
            // failures while starting the request are ignored
        }
    }

    class UseMultiCdnSdkSwitchListener(
        private val list: MutableList<String>
    ) : NetRequest.ResponseListener<Any?>() {
        override fun onResponse(result: Any?) {
            // The cast expects an AppSwitchMatch; any other result type throws here, before any
            // switch is stored or the CDN state is touched.
            val switches = result as AppSwitchMatch
            applySwitches(switches)
        }

        // Stores each switch field of the response whose name is one of the requested keys,
        // then syncs the CDN SDK state with the stored switch.
        fun applySwitches(switches: AppSwitchMatch) {
            // Reflection over every declared field means a new AppSwitchMatch field named like a
            // requested key is handled without changes here.
            val declaredFields = AppSwitchMatch::class.java.declaredFields
            for (declaredField in declaredFields) {
                try {
                    val item: AppSwitchItem =
                        declaredField[switches] as AppSwitchItem
                    val field = declaredField.name
                    for (key in list) {
                        if (TextUtils.isEmpty(key)) continue
                        if (key!!.equals(field)) {
                            Arc.writeLogWithType(
                                "hall",
                                2,
                                className,
                                "${declaredField.name}requestTethysuiSwitch 请求成功 key = $key, item = $item",
                                "",
                                "",
                                ""
                            )
                            // The stored key comes from getResolvedKey, so it may differ from the
                            // raw key string.
                            SwitchConfig.setSwitch(
                                LiveConfig.SwitchKeys.getResolvedKey(
                                    key
                                ), item
                            )
                            // The first matching key ends the inner loop, so a duplicate key still
                            // stores the field once.
                            break
                        }
                    }
                } catch (e: IllegalAccessException) {
                    // An unreadable field is logged and skipped, and the remaining fields are
                    // still processed.
                    Arc.writeLogWithType(
                        "hall",
                        2,
                        className,
                        "${declaredField.name}requestTethysuiSwitch 请求数据解析异常 key = , 异常信息 = ${e.localizedMessage}",
                        "",
                        "",
                        ""
                    )
                }
            }
            // Reads the value back from SwitchConfig instead of from the response, so if no field
            // matched this time, the previously stored switch decides. Only a match of exactly 1
            // enables the SDK; 0, 2 or any other value disables it.
            val useMultiCdnSdk =
                if (SwitchConfig.getSwitch(LiveConfig.SwitchKeys.appUseMultiCdnSdkSwitch).match == 1L) true else false
            logger.d(
                "requestTethysuiSwitch",
                if (useMultiCdnSdk) "=====cdn开关打开===" else "=====cdn开关关闭===",
            );
            // setEnabled runs only on a change, e.g. stored match 1 while the SDK is already
            // enabled leads to no call.
            if (CdnManager.instance.isEnabled() != useMultiCdnSdk) {
                logger.d("requestTethysuiSwitch", "初始化CDN");
                CdnManager.instance.setEnabled(useMultiCdnSdk);
            }

        }

    }


    class UseMultiCdnSdkSwitchErrorListener : NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError2) {
            // A failed request does not touch CdnManager, so the SDK keeps its current state.
            Arc.writeLogWithType(
                "hall",
                2,
                className,
                "requestTethysuiSwitch 请求失败 $error",
                "",
                "",
                ""
            )
        }
    }
}
