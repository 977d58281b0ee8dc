/*
 * Applies SubtitleTextAttr to a TextView; the subtitle string comes from ctx.subtitleText().
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextView

internal class SubtitleTextView(private val ctx: ManagerPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(SubtitleTextAttr(ctx))
    }
}
