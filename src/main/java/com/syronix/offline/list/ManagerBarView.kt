/*
 * Applies RightAlignAttr to the bar container and places the manage/cancel text button inside it,
 * both sharing one page.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

/**
 * 管理操作按钮栏。
 */
class ManagerBarView(private val ctx: OfflineListPage) : Function1<DivView, Unit> {

    override fun invoke(view: DivView) {
        view.attr(RightAlignAttr)

        view.Text(ManagerBarTextView(ctx))
    }
}
