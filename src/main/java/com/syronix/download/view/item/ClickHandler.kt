package com.syronix.download.view.item

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Check mode toggles the selection; any other click posts a notification.
 */
internal class ClickHandler(private val page: DownloadPage) : (ClickParams) -> Unit {
    override fun invoke(param: ClickParams) {
        if (page.isCheckMode) {
            page.viewModel.item.checked = !page.viewModel.item.checked
            // This runs after the toggle, so checkMode receives the new checked value.
            page.checkMode = page.viewModel.item.checked
            // A null callback is skipped.
            page.clickListener.callback?.invoke()
        } else {
            val notify = page.acquireModule<NotifyModule>("KRNotifyModule")
            val params = JSONObject()
            params.put("resourceId", page.viewModel.item.resourceId)
            params.put("state", page.viewModel.item.state)
            // The module name and event name must match the receiver's.
            notify.postNotify("downLoadingItemClick", params)
        }
    }
}
