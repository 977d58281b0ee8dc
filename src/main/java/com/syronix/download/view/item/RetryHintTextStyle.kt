/*
 * Pins a coloured, one-line, 12-point retry hint to the top-right corner of its parent, with a top
 * margin that depends on the platform.
 */
package com.syronix.download.view.item

import kotlin.jvm.internal.Lambda

internal object RetryHintTextStyle : Lambda<Unit>(1), Function1<com.tencent.kuikly.core.views.TextAttr, Unit> {
    override fun invoke(p1: com.tencent.kuikly.core.views.TextAttr) {
        p1.positionAbsolute()
        p1.top(0f)
        p1.right(0f)
        p1.color(0xFFFF6647)
        p1.fontSize(12f)
        // Android gets a margin of 28 and every other platform 27.
        p1.marginTop(if (p1.pagerData.isAndroid) 28f else 27f)
        p1.lines(1)
        p1.text("下载失败，点击重试")


    }
}
