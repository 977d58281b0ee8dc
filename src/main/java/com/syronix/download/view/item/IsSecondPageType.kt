package com.syronix.download.view.item

import com.syronix.page.state.PagerEnums
import kotlin.jvm.internal.Lambda

internal class IsSecondPageType(private val ctx: DownloadPage) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * True only while downloading, so paused items give false.
     */
    override fun invoke() = ctx.viewModel2.downloadItem().pageType() == PagerEnums.PageType.downloading()
}
