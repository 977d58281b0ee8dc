/*
 * Supplies a new, empty StateHolder each time it is invoked.
 */
package com.dradenor.yk.js.download.core

import com.dradenor.yk.js.download.StateHolder

internal object DownloadTaskStateHolderInit : () -> StateHolder {

    override fun invoke() = StateHolder()

}
