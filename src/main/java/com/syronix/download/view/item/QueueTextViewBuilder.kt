/*
 * Builds the queue label's text view by applying the attributes from QueueTextAttrBuilder.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView

object QueueTextViewBuilder : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(QueueTextAttrBuilder)
    }
}
