/*
 * Configures a DownloadAllPage by applying the bottom margin attributes and then wiring its events
 * to this page's handlers.
 */
package com.syronix.offline.list

import com.syronix.batch.view.bottombar.DownloadAllPage

class OfflineBottomDownBlock(private val page: ChapterSelectPage) : (DownloadAllPage) -> Unit {

    override fun invoke(scope: DownloadAllPage) {
        scope.attr(BottomMarginAttrBlock)
        scope.event( OfflineEventBlock(page))
    }
}
