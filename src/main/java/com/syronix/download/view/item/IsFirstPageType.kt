package com.syronix.download.view.item

import com.syronix.page.state.PagerEnums
import kotlin.jvm.internal.Lambda

internal class IsFirstPageType(private val ctx: DownloadPage) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * True only for the failed page type, returned as Any?.
     */
    override fun invoke() = ctx.viewModel2.downloadItem().pageType() == PagerEnums.PageType.failed()
}
