/*
 * Configures a TextView through a TextAttrBlock for the same page, so it shows that title.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextView
import kotlin.Unit

internal class TextViewBlock(private val ctx: ChapterSelectPage) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(TextAttrBlock(ctx))
    }
}
