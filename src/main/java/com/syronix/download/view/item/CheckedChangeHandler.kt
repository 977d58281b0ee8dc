/*
 * Handles a checkbox toggle by logging it and writing the new state into the context the handler
 * was built with. Each public constructor passes null for the other context, so only one branch
 * runs. Both branches store the selection, then update the page flag or the edit mode, then call
 * the optional event handler.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.toInt
import com.syronix.bridge.pager.AppLog

/**
 * Serves both item views: the download page's and the offline adapter's.
 */
class CheckedChangeHandler private constructor(
    private val page: DownloadPage?,
    private val item: OfflineAdapterItem?,
) : (Boolean) -> Unit {
    constructor(ctx: DownloadPage) : this(ctx, null)
    internal constructor(ctx: OfflineAdapterItem) : this(null, ctx)

    override fun invoke(checked: Boolean) {
        AppLog.Toast2.log("tag5 checkedDidChanged:${checked.toInt()}")
        page?.let { ctx ->
            ctx.attr.videoInfo.isSelected = checked.toInt() == 1
            // isChecked is copied after the assignment above, so it holds the same value just
            // stored.
            ctx.isChecked = ctx.attr.videoInfo.isSelected
            ctx.event.handler?.invoke()
        }
        item?.let { ctx ->
            ctx.itemData.isSelected = checked.toInt() == 1

            // The stored flag is passed here instead of the raw argument, so edit mode matches
            // what the item keeps.
            ctx.updateEditMode(ctx.itemData.isSelected)

            ctx.event.handler?.invoke()
        }
    }
}
