package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflineSpaceView

/**
 * 底部空白区域 Block：设置其属性。Stateless object that can be shared.
 */
internal object OfflineSpaceBlock: Function1<OfflineSpaceView, Unit> {
    override fun invoke(it: OfflineSpaceView) {
        // Only attributes are set here; the space area binds no events.
        it.attr(OfflineSpaceAttr)
        it.attr(OfflinePageAttrBlock)
    }

}
