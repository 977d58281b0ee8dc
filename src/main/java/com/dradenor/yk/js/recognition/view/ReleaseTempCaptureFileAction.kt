/*
 * Deletes one temporary capture file without letting errors escape. A file that no longer exists
 * is skipped, a delete that returns false is logged with the absolute path, and any thrown
 * exception is caught and logged with its message.
 */
package com.dradenor.yk.js.recognition.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File

/**
 * Deletes the temporary capture file, logging a failed delete or an exception.
 */
internal class ReleaseTempCaptureFileAction(private val file: File) {

    fun execute() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 60145, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // runCatching keeps failures such as a SecurityException from File.delete away from the
        // caller.
        runCatching {
            if (file.exists() && !file.delete()) {
                YiKeJSLog.logR.e("RecognitionView", "删除临时识别图失败: ${file.absolutePath}")
            }
        }.onFailure {
            YiKeJSLog.logR.e("RecognitionView", "删除临时识别图异常: ${it.message}")
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
