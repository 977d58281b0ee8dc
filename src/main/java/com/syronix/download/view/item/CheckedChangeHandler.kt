package com.syronix.download.view.item

import com.tencent.kuikly.core.base.toInt
import com.syronix.download.log.AppLog

class CheckedChangeHandler(private val ctx: DownloadPage) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        AppLog.Toast2.show("tag5 checkedDidChanged:${checked.toInt()}")
        // Model is updated first, so the sync and the optional listener see the new value.
        ctx.state.model().checked = checked.toInt() == 1
        ctx.syncChecked(ctx.state.model().checked)
        ctx.callbacks.onCheckedChanged()?.invoke()
    }
}
