/*
 * Fetches the home-page switch from the server and stores the answer in SwitchConfig.
 * requestPageHomeSwitch checks network and login, encodes a one-key list as JSON and passes it to
 * EnterRoomRequester together with a response listener and an error listener. The response
 * listener keeps the same key list and matches it by reflection against the field names of the
 * AppSwitchMatch result. A key therefore takes effect only when AppSwitchMatch declares a field
 * with exactly that name. Skipped requests and failures are only logged, and nothing is retried.
 */
package com.baidu.homework.switches

import android.text.TextUtils
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.AppSwitchItem
import com.baidu.homework.common.net.model.v1.AppSwitchMatch
import com.baidu.homework.common.utils.ClientInfo
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.config.LiveConfig
import com.baidu.homework.livecommon.config.SwitchConfig
import com.baidu.homework.livecommon.request.EnterRoomRequester
import com.syronix.common.logger.Logger
import com.syronix.json.JsonCodec

object PageHomeSwitchUtils {

    /**
     * Serves as the log tag for every message from this object and from its nested listeners.
     */
    private val className: String = PageHomeSwitchUtils::class.java.canonicalName

    private val logger = Logger("page_home", true)

    /**
     * Returns without sending anything when offline or logged out, so the stored switch keeps
     * whatever value it had before.
     */
    fun requestPageHomeSwitch() {
        if (!ClientInfo.isNetworkAvailable()) {
            logger.i(className, "requestTethysSwitch无网络")
            return
        }
        if (!AppVersion.getInstance().isLogin) {
            logger.d("cdn", "requestTethysSwitch未登录, 不请求cdn切换开关")
            return
        }

        // The same list goes into the request body and into the listener, which later compares its
        // entries with response field names, so both sides see identical key strings.
        val list = mutableListOf<String>()

        list.add(LiveConfig.SwitchKeys.sy_page_home_on.key)
        val key = JsonCodec.getInstance().encode(list)

        // The result is not returned here; it arrives only through the two listener objects passed
        // last.
        EnterRoomRequester.request(
            AppContextHolder.getContext(),
            AppSwitchMatch.Input.buildInput(
                key,
                1024L,
                1024L,
                0L
            ), PageHomeSwitchListener(list), PageHomeSwitchErrorListener()
        )
    }


    class PageHomeSwitchListener(
        private val list: MutableList<String>
    ) : NetRequest.ResponseListener<Any?>() {
        override fun onResponse(result: Any?) {
            // The cast expects the requester to deliver an AppSwitchMatch; any other type throws
            // here rather than being skipped.
            val switches = result as AppSwitchMatch
            applySwitches(switches)
        }

        // Stores each switch field of the response whose name is one of the requested keys.
        fun applySwitches(switches: AppSwitchMatch) {
            // Every field declared on AppSwitchMatch is inspected, so a new field whose name
            // equals a requested key is picked up without changing this loop.
            val declaredFields = AppSwitchMatch::class.java.declaredFields
            for (declaredField in declaredFields) {
                try {
                    val item: AppSwitchItem =
                        declaredField[switches] as AppSwitchItem
                    val field = declaredField.name
                    for (key in list) {
                        if (TextUtils.isEmpty(key)) continue
                        if (key!!.equals(field)) {
                            logger.i(
                                className,
                                "${declaredField.name}requestTethysuiSwitch 请求成功 key = $key, item = $item"
                            )
                            // The key is mapped through getResolvedKey before storing, so the
                            // stored key may differ from the requested string.
                            SwitchConfig.setSwitch(
                                LiveConfig.SwitchKeys.getResolvedKey(
                                    key
                                ), item
                            )
                            // Stops at the first matching key, so a key listed twice still stores
                            // the field only once.
                            break
                        }
                    }
                } catch (e: IllegalAccessException) {
                    // A field that reflection cannot read is logged and skipped, and the loop
                    // continues with the next field.
                    logger.i(className, "${declaredField.name}requestTethysuiSwitch 请求数据解析异常 key = , 异常信息 = ${e.localizedMessage}")
                }
            }
        }

    }


    class PageHomeSwitchErrorListener : NetRequest.ErrorListener() {
        /**
         * A failed request leaves any previously stored switch untouched.
         */
        override fun onErrorResponse(error: NetError2) {
            logger.i(className, "requestTethysuiSwitch 请求失败 $error")
        }
    }
}
