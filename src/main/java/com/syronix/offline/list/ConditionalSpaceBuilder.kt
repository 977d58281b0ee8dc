package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.ConditionalRenderer

internal object ConditionalSpaceBuilder: (ConditionView)-> Unit {
    override fun invoke(conditionView: ConditionView) {
        ConditionalRenderer.render(conditionView) {
            attr {
                // The load-more event is derived from pagerData whenever this condition renders.
                loadMore(LoadMoreEvent.of(pagerData))
            }
        }
    }
}
