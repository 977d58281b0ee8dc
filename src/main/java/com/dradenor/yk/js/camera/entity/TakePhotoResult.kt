/*
 * Immutable holder of one localId string, with a static Robust patch hook.
 */
package com.dradenor.yk.js.camera.entity

import com.meituan.robust.ChangeQuickRedirect

data class TakePhotoResult(
    val localId: String,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
