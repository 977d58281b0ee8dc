/*
 * Adds the queue label as a Text view inside a condition view, using the shared
 * QueueTextViewBuilder object.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Text

object QueueTextConditionBuilder : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.Text(QueueTextViewBuilder)
    }
}
