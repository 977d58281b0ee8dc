/*
 * Text builder that applies RetryHintTextStyle as the attributes of the view it receives.
 */
package com.syronix.download.view.item

import kotlin.jvm.internal.Lambda

internal object RetryHintText : Lambda<Unit>(1), Function1<com.tencent.kuikly.core.views.TextView, Unit> {
    override fun invoke(p1: com.tencent.kuikly.core.views.TextView) {
        p1.attr(RetryHintTextStyle)

    }
}
