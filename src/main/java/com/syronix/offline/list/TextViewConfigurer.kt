/*
 * Gives the text view its attributes from TextAttrConfigurer and then its click handling from
 * TextEventConfigurer, both bound to the same page.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextView

class TextViewConfigurer(private val ctx: ManagerPage) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(TextAttrConfigurer(ctx))
        textView.event(TextEventConfigurer(ctx))
    }
}
