package com.syronix.airclass.croppylib.aspect

/** The shape the crop rectangle keeps: free, square (nine squares), or the page's own width to height. */
enum class AspectRatio {
    ASPECT_FREE, ASPECT_NINE, ASPECT_FULL_FIX
}
