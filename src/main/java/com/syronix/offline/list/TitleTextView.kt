/*
 * Gives a text view the fixed default title, because TitleTextAttr is built without a page.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextView
import kotlin.jvm.internal.Lambda

object TitleTextView : Lambda<Unit>(1), Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(TitleTextAttr())
    }
}
