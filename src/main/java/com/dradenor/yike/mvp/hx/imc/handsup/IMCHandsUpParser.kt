package com.dradenor.yike.mvp.hx.imc.handsup

import com.baidu.homework.common.net.model.v1.IMCHandsUpData
import com.baidu.homework.livecommon.util.GsonUtils
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer
import org.json.JSONObject

/** Takes the IMC hands-up signal: the student it names raised a hand, which the service shows on the student's seat. */
class IMCHandsUpParser(private val service: IMCHandsUpServiceI) : SignalConsumer() {

    override fun getRegisterCode() = intArrayOf(IMC_HANDS_UP)

    override fun consumeMessage(signNo: Int, jsonData: JSONObject?) {
        val data = messageModel?.data
        if (signNo != IMC_HANDS_UP || data.isNullOrEmpty()) return
        try {
            service.showHandsUpLottie(GsonUtils.getGson().fromJson(data, IMCHandsUpData::class.java))
        } catch (e: Exception) {
            L.e("IMCHandsUpParser", "hands-up data $data: $e")
        }
    }

    companion object {
        /** The hands-up signal of the IMC room, one of the room's 150xx hands-up signals. */
        const val IMC_HANDS_UP = 15030
    }
}
