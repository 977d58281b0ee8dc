package com.syronix.router

import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.livecommon.util.ScreenUtil

/** The app store of the maker's own learning pad, where a forced update is taken on that pad. */
object AppstoreRouter {
    fun isZYBPad(): Boolean = ScreenUtil.isSN8(AppContextHolder.getAppContext())

    /** The store's page of this app. */
    fun getZybAppStoreUrl(): String = "market://details?id=" + AppContextHolder.getAppContext().packageName
}
