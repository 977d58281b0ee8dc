package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image

/**
 * 左侧返回按钮：绝对定位在标题栏左侧 48x48，内含返回图标，点击关闭页面。
 */
internal class BackButtonView(private val ctx: OfflineListPage) : (DivView) -> Unit {
    /**
     * Builds the back button: a 48x48 area at left 0 with the back icon and a click that closes
     * the page.
     */
    override fun invoke(view: DivView) {
        view.attr(BackButtonAttr)
        view.Image(BackIconView)
        view.event(BackButtonEvent(ctx))
    }
}
