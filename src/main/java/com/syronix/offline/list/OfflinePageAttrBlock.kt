package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflinePageScope
import com.syronix.offline.list.config.OfflineDownloadConfig

object OfflinePageAttrBlock : (OfflinePageScope) -> Unit {
    override fun invoke(p1: OfflinePageScope) {
        // The download path is read on every invocation, so the current value is used.
        p1.setSpace(OfflineDownloadConfig.instance().downloadPath())
    }
}
