package com.syronix.download.view.item

import com.syronix.page.state.PagerEnums
import kotlin.jvm.internal.Lambda

internal class IsSecondPageType(private val ctx: DownloadPage) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * True only while the download is paused (state 3).
     */
    override fun invoke() = ctx.attr.videoInfo.state == PagerEnums.getType3()
}
