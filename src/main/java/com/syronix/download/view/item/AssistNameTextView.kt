/*
 * Applies AssistNameTextAttr to a text view, so it shows the name of the list item given at
 * construction.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView
import com.syronix.offline.list.model.AssistListItem

internal class AssistNameTextView(private val assistListItem: AssistListItem) :
    (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(AssistNameTextAttr(assistListItem))
    }
}
