package com.dradenor.course_ai.signal.message

import com.syronix.airclass.api.LcsNativeAPI
import com.syronix.airclass.live.plugin.lcs.dispatcher.OrderedMessageCallback

/** Points the long connection's ordered AI signals at the room's listener. */
object AiSignalDispatcher {
    @JvmStatic
    fun config(callback: OrderedMessageCallback) {
        LcsNativeAPI.setOrderedMessageCallback(callback)
    }
}
