/*
 * Builder for a condition view's content that adds a single Text child, which RetryHintText
 * configures.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.Text
import kotlin.jvm.internal.Lambda

internal object RetryHintCondition : Lambda<Unit>(1), Function1<com.tencent.kuikly.core.directives.ConditionView, Unit> {
    override fun invoke(it: com.tencent.kuikly.core.directives.ConditionView) {
        it.Text(RetryHintText)
    }
}
