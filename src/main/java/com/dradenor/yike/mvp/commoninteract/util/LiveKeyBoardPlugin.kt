package com.dradenor.yike.mvp.commoninteract.util

import android.view.View
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.live.plugin.keyboard.MvpKeyBoardPlugin
import org.json.JSONObject

/**
 * The input bar a card opens over the room: the room's native input bar with the card's limits,
 * whose sent text goes back to the card instead of to a page.
 */
class LiveKeyBoardPlugin(private val info: LiveKeyBoardInfo, private val request: KeyBoardInputRequest?) :
    MvpKeyBoardPlugin(info, null) {

    interface KeyboardInputCallBack {
        fun input(inputContent: String?)
    }

    fun showEditPopupWindow(view: View, callBack: KeyboardInputCallBack) {
        request?.onInputRequest()
        val room = info.activity?.findViewById<View>(android.R.id.content) ?: view.rootView
        show(object : HybridWebView.AdInfo(null, null) {
            override fun call(result: JSONObject?) {
                callBack.input(result?.optString("content"))
            }
        }, room)
    }
}
