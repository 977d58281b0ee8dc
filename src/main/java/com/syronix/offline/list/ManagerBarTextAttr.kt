package com.syronix.offline.list

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

/**
 * 管理/取消按钮文本样式。
 */
class ManagerBarTextAttr(private val ctx: OfflineListPage) : Function1<TextAttr, Unit> {

    override fun invoke(attr: TextAttr) {
        attr.fontSize(14f)
        // Label comes from ctx.managerButtonText; black while ctx.managerButtonEnable is true, gray otherwise.
        attr.text(ctx.managerButtonText)
        attr.color(if (ctx.managerButtonEnable) Color.BLACK else Color.GRAY)
    }
}
