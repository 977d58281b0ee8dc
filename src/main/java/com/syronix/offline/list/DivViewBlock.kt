package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Without a page it sets only the strip attributes and adds no child views; with the chapter
 * select page it also adds the nested content.
 */
internal class DivViewBlock(private val ctx: ChapterSelectPage? = null) : (DivView) -> Unit {
    override fun invoke(scope: DivView) {
        if (ctx == null) {
            scope.attr(HeightBackgroundAttrBlock)
            return
        }
        scope.attr(BottomBarAttr)
        // The nested content gets this page so its texts can read the page's title.
        scope.View(DivContentBlock(ctx))
    }
}
