/*
 * Configures a TextView by running TitleTextAttrStyle for the adapter item inside the view's attr
 * block.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView

class TitleTextBuilder(val offlineAdapterItem : OfflineAdapterItem) : ((TextView) -> Unit) {

    override fun invoke(view: TextView) {
        view.attr {
            TitleTextAttrStyle(offlineAdapterItem)(this)
        }
    }
}
