package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflinePageScope

/**
 * 底部空白区域属性设置。
 *
 * 以当前 pagerData 经 toPagerInfo 转换后设置到属性。
 */
internal object OfflineSpaceAttr: Function1<OfflinePageScope, Unit> {
    override fun invoke(it: OfflinePageScope) {
        // Pager info is rebuilt from the scope's own pagerData each time attributes apply.
        it.updatePagerInfo(toPagerInfo(it.pagerData))
    }

}
