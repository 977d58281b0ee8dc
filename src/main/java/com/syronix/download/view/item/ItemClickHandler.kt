/*
 * Handles taps on an offline course card in one of two modes, chosen by ctx.isShowLeftButton. In
 * edit mode it flips the item's selection and notifies the adapter item's optional event handler.
 * Otherwise it opens the downloaded-lesson list page with the course id and stores the item's data
 * as the shared PageState page model.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.syronix.bridge.pager.AppLog
import com.syronix.page.state.PageState

internal class ItemClickHandler(private val ctx: OfflineAdapterItem) : Function1<ClickParams, Unit> {
    override fun invoke(p1: ClickParams) {
        AppLog.log("tag5 首页点击 isShowLeftButton= ${ctx.isShowLeftButton}")
        if (ctx.isShowLeftButton) {
            // 编辑模式点击：更新编辑状态
            ctx.viewModel().data.isSelected = !ctx.viewModel().data.isSelected
            // The toggled value is passed on, and the handler runs after the update; when the
            // handler is null nothing further happens.
            ctx.updateEditMode(ctx.viewModel().data.isSelected)
            ctx.event.handler?.invoke()
        } else {
            val routerModule = ctx.acquireModule<RouterModule>("KRRouterModule")
            val kmpParams = JSONObject().apply {
                put("fromKmpOfflineCoursePage", true)
                put("courseId", ctx.viewModel().data.courseId)
            }
            routerModule.openPage("OfflineDownloadedLessonList", kmpParams)
            PageState.Companion.getInstance().pageModel = ctx.viewModel().data
        }
    }
}
