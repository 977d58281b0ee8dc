package com.baidu.homework.livecommon.util

/** A length in dp as pixels on this screen. */
val Float.dp: Float
    get() = ScreenUtil.dp(this)
