/*
 * Fills a list view in one of two modes, chosen by which constructor was used. With a
 * NavBarBuilder it applies ListAttrBlock and loops over the builder's pages through the reusable
 * block classes. With a ChapterSelectPage it sets the same flex and background inline, loops over
 * itemList with lambdas, and forwards each row click as a downSelectItemClick notification.
 */
package com.syronix.offline.list

import com.syronix.download.view.item.GroupBuilderKt
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ListView

/**
 *  列表: the nav-bar page's rows, or the chapter select page's lessons.
 */
internal class ListBlock private constructor(
    private val navBarBuilder: NavBarBuilder?,
    private val ctx: ChapterSelectPage?,
) : (ListView<*, *>) -> Unit {
    constructor(navBarBuilder: NavBarBuilder) : this(navBarBuilder, null)
    constructor(ctx: ChapterSelectPage) : this(null, ctx)

    override fun invoke(scope: ListView<*, *>) {
        if (navBarBuilder != null) {
            scope.attr(ListAttrBlock)
            scope.vforIndex(
                ListDataSupplier(navBarBuilder),
                LoopIndexBlock(navBarBuilder)
            )
            // Returning here keeps the page branch from also running; each public constructor sets
            // exactly one of the two fields.
            return
        }
        val list = scope
        val ctx = this.ctx ?: return
        list.attr {
            flex(1f)
            backgroundColor(0xFFEDEFF0)
        }
        // itemList is read inside the supplier lambda, so the loop gets the page's list at the
        // time it is evaluated.
        list.vforIndex({ ctx.itemList }) { item, _, _ ->
            GroupBuilderKt.addGroup(this) {
                it.attr {
                    itemModel = item
                }
                it.event {
                    // forwards the clicked item as a page notification
                    handler = { state, lessonId, index ->
                        val module = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                        module.postNotify("downSelectItemClick", JSONObject().apply {
                            put("state", state)
                            put("lessonId", lessonId)
                            put("index", index)
                        })
                    }
                }
            }
        }
    }
}
