package com.syronix.offline.list

/** The texts of the offline pages. */
object PageConfig {
    val lang = Lang()

    class Lang {
        val offlineListEmpty = "暂无离线课程"
    }
}
