/*
 * Applies the back-icon styling from BackIconAttr to an image view, and nothing more.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.ImageView
import kotlin.jvm.internal.Lambda

object BackIconView : Lambda<Unit>(1), Function1<ImageView, Unit> {
    override fun invoke(view: ImageView) {
        view.attr(BackIconAttr)
    }
}
