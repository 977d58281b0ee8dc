package com.syronix.download.view.item

import com.syronix.page.state.PagerEnums
import kotlin.jvm.internal.Lambda

internal class IsFirstPageType(private val ctx: DownloadPage) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * True only for a failed download (state 6), returned as Any?.
     */
    override fun invoke() = ctx.attr.videoInfo.state == PagerEnums.getType6()
}
