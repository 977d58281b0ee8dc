package com.syronix.bridge.pager

import com.syronix.offline.list.OfflinePages
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.pager.PagerData

/**
 * Base of the app's Kuikly pages: gives each page the HRBridgeModule (log and toast to native
 * code, see [Selectable]) and reads the values that the native side passes in the page's
 * parameters.
 */
abstract class BaseKuiklyPage : Pager() {

    init {
        // Once an app page is open, it and the pages it opens find the others by name.
        OfflinePages.register()
    }

    override fun createExternalModules(): Map<String, Module>? =
        mapOf("HRBridgeModule" to Selectable())

    val pageData: PagerData get() = pagerData

    /** The JSON list of courses handed in by the native side, or "". */
    val PagerData.courseListJson: String get() = params.optString("courseListJson")

    /** The JSON list of a course's lessons to choose from, handed in by the native side, or "". */
    val PagerData.lessonListJson: String get() = params.optString("lessonListJson")

    val PagerData.pageTitle: String get() = params.optString("pageTitle")

    val PagerData.pageSubtitle: String get() = params.optString("pageSubtitle")

    /** The state of the first running download (99 running, 101 waiting, 102 failed). */
    val PagerData.pageState: Int get() = params.optInt("pageState")

    /** How many downloads are running. */
    val PagerData.pageCount: Int get() = params.optInt("pageCount")
}
