/*
 * match(TYPE_STUDY) checks study and match(TYPE_WEB) checks web, and is true only when that field
 * is 1; any other type gives false.
 */
package com.baidu.homework.activity.live.web

data class AndroidCleanConfig(
    val yikeVC: Long,
    val study: Int, // 1 命中
    val web: Int // 1 命中
) {
    companion object {
        const val TYPE_STUDY = 1
        const val TYPE_WEB = 2
    }

    fun match(type: Int): Boolean {
        return when (type) {
            TYPE_STUDY -> {
                study == 1
            }
            TYPE_WEB -> {
                web == 1
            }
            else -> {
                false
            }
        }
    }
}
