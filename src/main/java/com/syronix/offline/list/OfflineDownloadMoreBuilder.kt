/*
 * Acts as a function applied to a LoadMoreView: a click on that view opens the
 * OfflineLessonSelectList page through the KRRouterModule router, passing the course id taken from
 * ctx and the arrow flag.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.syronix.page.state.PageState
import com.syronix.download.view.item.LoadMoreView

class OfflineDownloadMoreBuilder(private val ctx: NavBarBuilder) : (LoadMoreView) -> Unit {

    override fun invoke(downloadMoreView: LoadMoreView) {
        downloadMoreView.event {
            click {
                //指定路由打开界面
                val module = ctx.acquireModule<RouterModule>("KRRouterModule")
                module.openPage("OfflineLessonSelectList", JSONObject().apply {
                    put("courseId", NavBarBuilder.courseId(ctx))
                    put("downloadUrl", "")
                    // This value is read when the click happens, not when the handler is attached,
                    // so it always reflects the PageState singleton's current state.
                    put("isFromTabArrow", PageState.Companion.getInstance().isKmpFromArrow)
                })
            }
        }
    }
}
