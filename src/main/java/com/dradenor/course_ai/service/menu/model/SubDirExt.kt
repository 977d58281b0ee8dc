/*
 * Holds display flags and a completion status code for a menu subdirectory entry.
 */
package com.dradenor.course_ai.service.menu.model

import com.meituan.robust.ChangeQuickRedirect

data class SubDirExt(val onlySecondDir: Boolean = false, val isLast: Boolean = false, val completeStatus: Int = 2) {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
