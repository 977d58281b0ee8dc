package com.syronix.download.view.item

import com.tencent.kuikly.core.base.toInt
import com.syronix.download.common.AppLog

internal class CheckedChangeHandler(private val ctx: OfflineAdapterItem) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        AppLog.Toast2.show("tag5 checkedDidChanged:${checked.toInt()}")
        // The model is updated before the view and the listener, so the listener sees the new
        // value.
        ctx.getItemData().option.isChecked = checked.toInt() == 1

        ctx.setChecked(ctx.getItemData().option.isChecked)

        ctx.getEventHandler().onCheckedChanged?.invoke()
    }

}
