/*
 * Applies the shared loading-text attributes to a TextView for reuse.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextView

internal val LoadingTextView: TextView.() -> Unit = {
    attr(LoadingTextAttr)
}
