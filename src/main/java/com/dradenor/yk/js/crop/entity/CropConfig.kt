/*
 * Pairs a file extension with the IMAGE file type by passing both to FileBaseConfig; the companion
 * field is only a Robust patch hook.
 */
package com.dradenor.yk.js.crop.entity

import com.meituan.robust.ChangeQuickRedirect
import com.syronix.airclass.croppylib.util.file.FileExtension
import com.dradenor.yk.js.record.file.FileBaseConfig
import com.dradenor.yk.js.record.file.FileType

data class CropConfig(
    private val extension: FileExtension,
) : FileBaseConfig(extension, FileType.IMAGE) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
