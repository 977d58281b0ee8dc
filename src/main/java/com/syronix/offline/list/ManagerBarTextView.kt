/*
 * Sets up the manage/cancel text view, taking its style and its click handling from the same page
 * state.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextView

/**
 * 管理/取消 文本按钮视图。
 */
class ManagerBarTextView(private val ctx: OfflineListPage) : Function1<TextView, Unit> {

    override fun invoke(view: TextView) {
        view.attr(ManagerBarTextAttr(ctx))
        view.event(ManagerBarTextEvent(ctx))
    }
}
