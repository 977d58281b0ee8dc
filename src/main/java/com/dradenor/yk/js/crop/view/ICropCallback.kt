package com.dradenor.yk.js.crop.view

import com.syronix.airclass.croppylib.ui.CroppedBitmapData

/** What the crop screen reports back: the cropped picture, a failure, a close or a wish to choose again. */
interface ICropCallback {
    fun onComplete(bitmap: CroppedBitmapData)
    fun onError(s: String)
    fun onClose()
    fun onReChoose()
}
