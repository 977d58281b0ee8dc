package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflineSpaceView

object OfflineSpaceBlock : (OfflineSpaceView) -> Unit {
    override fun invoke(p1: OfflineSpaceView) {
        // Stateless object that can be shared; its attributes come only from OfflinePageAttrBlock.
        p1.attr(OfflinePageAttrBlock)
    }
}
