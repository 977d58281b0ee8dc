/*
 * Passes the condition view scope and OfflineEmptyBuilder to ConditionalViewHelper.addSwipeHeader
 * each time it is invoked.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.ConditionalViewHelper

object ConditionalVisibilityBlock : (ConditionView) -> Unit {
    override fun invoke(scope: ConditionView) {
        ConditionalViewHelper.addSwipeHeader(scope, OfflineEmptyBuilder)
    }
}
