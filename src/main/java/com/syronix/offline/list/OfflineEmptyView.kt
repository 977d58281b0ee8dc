/*
 * Configures the offline-course empty-state view by applying OfflineEmptyAttr's absolute, centered
 * layout to it.
 */
package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflineCourseEmptyView

/**
 * 离线课程空状态视图配置。
 */
object OfflineEmptyView : Function1<OfflineCourseEmptyView, Unit> {

    override fun invoke(view: OfflineCourseEmptyView) {
        view.attr(OfflineEmptyAttr)
    }
}
