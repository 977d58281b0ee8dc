/*
 * Applies the size-value styling to a text view, with the text taken from the page's sizeText.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextView

class SizeValue(private val page: ChapterSelectPage) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr(SizeValueAttr(page))
    }

}
