package com.syronix.airclass.croppylib.main

import android.graphics.Color

/** Colours of the crop rectangle: its frame and corners, and the shade over the part cut away. */
data class CroppyTheme(val accentColor: Int, val maskColor: Int) {
    companion object {
        fun default_() = CroppyTheme(Color.rgb(0x33, 0x99, 0xFF), Color.argb(0x99, 0, 0, 0))
    }
}
