package com.dradenor.yike.mvp.lib_live_praise_rank.model

import java.io.Serializable

/** A student on the praise rank, as the rank signal lists them. */
class PraiseRankListData : Serializable {
    var studentUid: Long = 0
    var studentName: String? = null
}
