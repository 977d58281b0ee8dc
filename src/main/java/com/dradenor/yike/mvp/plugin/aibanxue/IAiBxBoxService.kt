package com.dradenor.yike.mvp.plugin.aibanxue

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker

/** The blind box: its appear popup hands the claimed box on to it. */
interface IAiBxBoxService : ServiceMarker {
    fun boxClaim()
}
