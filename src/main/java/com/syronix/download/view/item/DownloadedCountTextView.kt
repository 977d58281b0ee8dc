/*
 * Applies DownloadedCountTextAttr, bound to the same adapter item, as the attributes of a text
 * view.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView

internal class DownloadedCountTextView(private val ctx:  OfflineAdapterItem) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr(DownloadedCountTextAttr(ctx))
    }
}
