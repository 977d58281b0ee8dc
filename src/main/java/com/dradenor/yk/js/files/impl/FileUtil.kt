package com.dradenor.yk.js.files.impl

import android.graphics.BitmapFactory
import android.util.Base64
import com.dradenor.yk.js.ext.h5Scope
import com.dradenor.yk.js.ext.runOnMain
import com.dradenor.yk.js.model.Base64Info
import com.dradenor.yk.js.record.file.FileSchemeUtil
import com.dradenor.yk.js.util.YiKeJSLog
import kotlinx.coroutines.launch

/**
 * Reads the file behind a page's local id off the main thread and hands back its content as
 * Base64 (no line breaks), with the image size when it is an image.
 */
object FileUtil {
    const val ERROR_NOT_FOUND = 404
    const val ERROR_READ = 500

    interface Base64Callback {
        fun onSuccess(base64Info: Base64Info)

        fun onFail(code: Int)
    }

    fun getContentAsync(localId: String, callback: Base64Callback) {
        h5Scope.launch {
            val file = FileSchemeUtil.INSTANCE.localId2File(localId)
            if (file == null) {
                runOnMain { callback.onFail(ERROR_NOT_FOUND) }
                return@launch
            }
            val info = try {
                val content = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, options)
                Base64Info(content, file, maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
            } catch (e: Exception) {
                YiKeJSLog.l.e("FileUtil", "read $localId failed: $e")
                null
            }
            runOnMain {
                if (info != null) callback.onSuccess(info) else callback.onFail(ERROR_READ)
            }
        }
    }
}
