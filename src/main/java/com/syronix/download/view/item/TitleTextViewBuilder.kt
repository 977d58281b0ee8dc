/*
 * Builds the title text view and passes the page context to TitleTextAttrBuilder, so it can read
 * the video name.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView

class TitleTextViewBuilder(private val ctx: DownloadPage) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(TitleTextAttrBuilder(ctx))
    }
}
