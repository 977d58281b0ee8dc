package com.dradenor.yk.js.recognition.view

import android.graphics.Bitmap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File

/**
 * Shows the captured photo once its display bitmap is ready; logs file name and size; empty bitmap guarded.
 * In status 3 the bitmap is recycled instead.
 */
internal class HandlePhotoCaptureResultAction(
    private val view: RecognitionView,
    private val displayBitmap: Bitmap?,
    private val path: String
) {

    fun execute() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 60117, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // In status 3 the photo is never shown, and the bitmap is recycled here. Nothing may draw
        // it afterwards.
        if (view.status == 3) {
            displayBitmap?.recycle()
            return
        }
        if (displayBitmap != null) {
            // Only the file name is logged, not the full path.
            YiKeJSLog.logR.d(
                "RecognitionView",
                "拍照回显准备完成 path=${File(path).name} bitmap=${displayBitmap.width}x${displayBitmap.height}"
            )
            view.showCapturedPhotoResult(RecognitionView.CapturedPhoto(path, displayBitmap))
        } else {
            // A null bitmap is logged as an error, and no result is shown.
            YiKeJSLog.logR.e("RecognitionView", "拍照回显 bitmap 为空")
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
