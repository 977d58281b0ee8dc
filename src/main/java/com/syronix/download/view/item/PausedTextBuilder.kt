/*
 * Configures a text view by applying the paused-label attributes from PausedTextAttrBuilder.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView

internal object PausedTextBuilder : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(PausedTextAttrBuilder)
    }
}
