/*
 * Styles the empty-state view as an absolutely positioned layer that spans the full width and runs
 * from the status bar height plus 44 down to the bottom, with its content centered both ways.
 */
package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflineCourseEmptyView

object OfflineEmptyBuilder : (OfflineCourseEmptyView) -> Unit {
    override fun invoke(emptyView: OfflineCourseEmptyView) {
        emptyView.attr {
            positionAbsolute()
            right(0f)
            left(0f)
            top(pagerData.statusBarHeight + 44)
            bottom(0f)
            justifyContentCenter()
            alignItemsCenter()
        }
    }
}
