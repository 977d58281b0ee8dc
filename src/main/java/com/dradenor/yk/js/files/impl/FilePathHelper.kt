package com.dradenor.yk.js.files.impl

import android.content.Context
import com.baidu.homework.base.AppContextHolder
import java.io.File

object FilePathHelper {
    /**
     * The cache folder for files of one type, where a local id of that type finds its file
     * (see FileManager.getFileBy); made if missing.
     */
    fun getTmpDirectory(context: Context?, type: String): String {
        val dir = File((context ?: AppContextHolder.getContext()).cacheDir, type)
        dir.mkdirs()
        return dir.absolutePath
    }
}
