/*
 * Applies a new TitleTextAttr, built from the page, to a TextView on each call.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextView

internal class DownloadTitleText(private val ctx: ManagerPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(TitleTextAttr(ctx))
    }
}
