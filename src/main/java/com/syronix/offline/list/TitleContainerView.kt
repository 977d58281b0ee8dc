/*
 * Builds a growing, centered box holding one text whose default title styling comes from
 * TitleTextView.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import kotlin.jvm.internal.Lambda

object TitleContainerView : Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(TitleContainerAttr)
        view.Text(TitleTextView)
    }
}
