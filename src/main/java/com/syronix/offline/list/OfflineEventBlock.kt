/*
 * Binds the scope's two handlers: handlerDown runs DownLoadAllEvent and handlerCheck runs
 * LookDownLoadEvent, and both share the same page for acquiring modules.
 */
package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflineEventScope

class OfflineEventBlock(private val page: ChapterSelectPage) : (OfflineEventScope) -> Unit {
    override fun invoke(scope: OfflineEventScope) {
        scope.handlerDown = DownLoadAllEvent(page)
        scope.handlerCheck = LookDownLoadEvent(page)
    }

}
