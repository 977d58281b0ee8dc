package com.dradenor.yike.mvp.util

import com.baidu.homework.common.utils.StringUtils

/** Image addresses of the group room's uploads. */
object ImgUrlUtil {
    /** The full-size picture of an uploaded image id. */
    @JvmStatic
    fun getBigPic(pid: String): String = StringUtils.toImageUrl(pid)
}
