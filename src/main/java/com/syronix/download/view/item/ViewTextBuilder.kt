/*
 * Configures a TextView by running SubtitleStyle for the adapter item inside the view's attr
 * block.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView

class ViewTextBuilder(val offlineAdapterItem : OfflineAdapterItem) : ((TextView) -> Unit) {

    override fun invoke(view: TextView) {
        view.attr {
            SubtitleStyle(offlineAdapterItem)(this)
        }
    }

}
