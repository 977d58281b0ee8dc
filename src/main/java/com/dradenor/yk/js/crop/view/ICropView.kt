package com.dradenor.yk.js.crop.view

import com.dradenor.yk.js.crop.entity.CropInfo

/** The crop screen that CropManager drives: it shows the chosen image and reports to an ICropCallback. */
interface ICropView {
    fun initView()
    fun show(cropInfo: CropInfo)
    fun cropFail()
    fun release()
}
