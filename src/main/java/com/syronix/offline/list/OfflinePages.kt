package com.syronix.offline.list

import com.tencent.kuikly.core.manager.PagerManager

/**
 * The offline pages under the names that the host (KuiklyRenderActivity.start) and the pages
 * themselves (RouterModule.openPage) open them by.
 */
object OfflinePages {
    fun register() {
        PagerManager.registerPageRouter("KmpOfflineCourse") { ManagerPage() }
        PagerManager.registerPageRouter("OfflineDownloadingList") { OfflineListPage() }
        PagerManager.registerPageRouter("OfflineDownloadedLessonList") { NavBarBuilder() }
        PagerManager.registerPageRouter("OfflineLessonSelectList") { ChapterSelectPage() }
    }
}
