package com.syronix.download.view.item

import com.syronix.page.state.PagerEnums

class IsCurrentUserCondition(private val ctx : DownloadPage) : () -> Any {
    override fun invoke(): Any {
        // True only while the model status equals PagerEnums.currentUser().
        return ctx.state.model().status() == PagerEnums.currentUser()
    }
}
