/*
 * Applies the used-space caption styling to a text view whenever the view is invoked.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextView

object UsedLabel : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr(UsedLabelAttr)
    }

}
