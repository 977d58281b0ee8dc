/*
 * Sizes the bottom blank area to the page view width reported by its pagerData.
 */
package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflinePageScope

/**
 * 底部空白区域属性设置。
 *
 * 宽度取当前 pagerData 的页面宽度。
 */
internal object OfflineSpaceAttr: Function1<OfflinePageScope, Unit> {
    override fun invoke(it: OfflinePageScope) {
        it.width(it.pagerData.pageViewWidth)
    }

}
