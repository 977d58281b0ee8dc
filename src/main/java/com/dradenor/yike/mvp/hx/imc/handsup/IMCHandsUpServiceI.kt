package com.dradenor.yike.mvp.hx.imc.handsup

import com.baidu.homework.common.net.model.v1.IMCHandsUpData

/** The IMC room's hands-up: a hand raised by a classmate (signal) or by the student here shows on that student's seat. */
interface IMCHandsUpServiceI {
    fun showHandsUpLottie(data: IMCHandsUpData)

    fun showHandsUpNativeLottie(uid: Long)
}
