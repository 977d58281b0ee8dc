/*
 * Reacts to a tap on a download row in one of two modes. While page.isShowLeftButton is set, it
 * toggles the item's selection and calls the page's optional handler. Otherwise it broadcasts the
 * tap instead.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class ClickHandler(private val page: DownloadPage) : (ClickParams) -> Unit {
    override fun invoke(param: ClickParams) {
        if (page.isShowLeftButton) {
            page.attr.videoInfo.isSelected = !page.attr.videoInfo.isSelected
            // This runs after the toggle, so the row is laid out again with the new checked value.
            page.isChecked = page.attr.videoInfo.isSelected
            page.event.handler?.invoke()
        } else {
            // In this mode the selection is left untouched, and listeners of downLoadingItemClick
            // receive the item's resourceId and state.
            val notify = page.acquireModule<NotifyModule>("KRNotifyModule")
            val params = JSONObject()
            params.put("resourceId", page.attr.videoInfo.resourceId)
            params.put("state", page.attr.videoInfo.state)
            notify.postNotify("downLoadingItemClick", params)
        }
    }
}
