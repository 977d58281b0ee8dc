package com.syronix.offline.list

import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import kotlin.jvm.internal.Lambda

/**
 * [BackButtonView] 左侧返回按钮（重点：点击触发 close page 回到上一页）：绝对定位在标题栏左侧 48x48，
 * 内含返回图标。
 * The click is bound to the whole 48x48 box, not just the icon. A 48x48 touch area; the 24x24
 * icon is offset 12 from the top, so (48 - 24) / 2 centers it vertically. Taken out of normal
 * flow and pinned left, so it does not push the centered title aside.
 */
class BackButtonView(private val manager: Pager) : Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(BackButtonAttr)
        view.Image(BackIconView)
        view.event(BackButtonEvent(manager))
    }
}
