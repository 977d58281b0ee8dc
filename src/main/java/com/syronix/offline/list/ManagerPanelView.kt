/*
 * Builds the page's top bar. TitleBarContainerAttr styles the container, then the back button,
 * loading view and manage bar are added in that order.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 管理面板顶部栏视图。
 * 包含返回按钮、Loading 状态、管理操作按钮。
 */
class ManagerPanelView(private val ctx: OfflineListPage) : Function1<DivView, Unit> {

    override fun invoke(view: DivView) {
        view.attr(TitleBarContainerAttr)

        view.View(BackButtonView(ctx))
        view.View(LoadingView)
        view.View(ManagerBarView(ctx))
    }
}
