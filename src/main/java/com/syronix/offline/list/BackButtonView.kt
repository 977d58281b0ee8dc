package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import kotlin.jvm.internal.Lambda

/**
 * The click is bound to the whole 48x48 box, not just the icon.
 */
class BackButtonView(private val manager: ManagerPage) : Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(BackButtonAttr)
        view.Image(BackIconView)
        view.event(BackButtonEvent(manager))
    }
}
