/*
 * Fetches the switch keyed by ykMinePageFlutter and stores it in SwitchConfig.
 * requestUserSettingSwitch checks only for a network connection before sending a one-key JSON list
 * through EnterRoomRequester with a response listener and an error listener. The response listener
 * keeps that list and uses reflection to copy each AppSwitchMatch field whose name equals a
 * requested key into SwitchConfig, under the key returned by getResolvedKey. Offline calls,
 * unreadable fields and failed requests are only written to the Arc "hall" log with className as
 * the tag.
 */
package com.baidu.homework.switches

import android.text.TextUtils
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.AppSwitchItem
import com.baidu.homework.common.net.model.v1.AppSwitchMatch
import com.baidu.homework.common.utils.ClientInfo
import com.baidu.homework.livecommon.config.LiveConfig
import com.baidu.homework.livecommon.config.SwitchConfig
import com.baidu.homework.livecommon.request.EnterRoomRequester
import com.syronix.arc.gate.Arc
import com.syronix.json.JsonCodec

object UserSettingSwitch {
    /**
     * Used as the log tag by this object and by both nested listeners.
     */
    private val className: String = UserSettingSwitch::class.java.canonicalName

    /**
     * Unlike the other two switch requests here, there is no login check, so the request is sent
     * whenever the network is available.
     */
    fun requestUserSettingSwitch() {
        if (!ClientInfo.isNetworkAvailable()) {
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

        // This list is both encoded into the request and handed to the listener, and response
        // fields are matched against its exact strings.
        val list = mutableListOf<String>()

        list.add(LiveConfig.SwitchKeys.ykMinePageFlutter.key)
        val key = JsonCodec.getInstance().encode(list)

        // The result arrives only through the listeners, and this method returns without waiting
        // for it.
        EnterRoomRequester.request(
            AppContextHolder.getContext(),
            AppSwitchMatch.Input.buildInput(
                key,
                1024L,
                1024L,
                0L
            ), UserSettingSwitchListener(list), UserSettingSwitchErrorListener()
        )
    }

    class UserSettingSwitchListener(
        private val list: MutableList<String>
    ) : NetRequest.ResponseListener<Any?>() {
        override fun onResponse(result: Any?) {
            // The cast expects an AppSwitchMatch; any other result type throws here and nothing is
            // stored.
            val switches = result as AppSwitchMatch
            applySwitches(switches)
        }

        // Stores each switch field of the response whose name is one of the requested keys.
        fun applySwitches(switches: AppSwitchMatch) {
            // Every declared field of AppSwitchMatch is checked, so a field is stored only when
            // its name exactly equals one of the requested keys.
            val declaredFields = AppSwitchMatch::class.java.declaredFields
            for (declaredField in declaredFields) {
                try {
                    val item: AppSwitchItem =
                        declaredField[switches] as AppSwitchItem
                    val field = declaredField.name
                    for (key in list) {
                        // Empty keys are never compared with field names.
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
                            // Storing goes through getResolvedKey, so the key used in SwitchConfig
                            // may differ from the requested string.
                            SwitchConfig.setSwitch(
                                LiveConfig.SwitchKeys.getResolvedKey(
                                    key
                                ), item
                            )
                            // Only the first matching key counts, so a duplicate entry does not
                            // store the same field twice.
                            break
                        }
                    }
                } catch (e: IllegalAccessException) {
                    // A field that reflection cannot read is logged and skipped, and the loop
                    // continues with the next field.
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
        }

    }


    class UserSettingSwitchErrorListener : NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError2) {
            // A failed request changes nothing in SwitchConfig, so any earlier value stays in
            // effect.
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
