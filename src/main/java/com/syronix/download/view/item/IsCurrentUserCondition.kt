package com.syronix.download.view.item

import com.syronix.page.state.PagerEnums

class IsCurrentUserCondition(private val ctx : DownloadPage) : () -> Any {
    override fun invoke(): Any {
        // True only while the item waits in the queue (state 2).
        return ctx.attr.videoInfo.state == PagerEnums.getType2()
    }
}
