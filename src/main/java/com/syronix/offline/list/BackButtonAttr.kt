package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.internal.Lambda

/**
 * Tap target fixed at 48x48 and pinned to the header's left edge.
 */
object BackButtonAttr : Lambda<Unit>(1), Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.size(48f, 48f)
        // Only the second position argument is set; the others keep their defaults.
        attr.absolutePosition(left = 0f)
    }
}
