/*
 * Fills a ConditionView branch by passing OfflineEmptyView to
 * ConditionalViewHelper.addSwipeHeader, which decides how the empty-state view is attached.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.ConditionalViewHelper

/**
 * 条件成立时显示离线课程空状态视图。
 */
object OfflineEmptyCondition : Function1<ConditionView, Unit> {

    override fun invoke(view: ConditionView) {
        ConditionalViewHelper.addSwipeHeader(view, OfflineEmptyView)
    }
}
