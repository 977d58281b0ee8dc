package com.dradenor.yike.mvp.lib_live_praise_rank.model

import com.baidu.homework.livecommon.config.LcsModel

/** One praise rank signal: the plug-in (pid) that shows it, its operation and the others on the rank. */
class PraiseRankData(
    val lcsModel: LcsModel?,
    val pid: Int,
    val bizType: Int,
    val opType: Int,
    val classId: Long,
    val lessonId: Long,
    val rankList: List<PraiseRankListData>
)
