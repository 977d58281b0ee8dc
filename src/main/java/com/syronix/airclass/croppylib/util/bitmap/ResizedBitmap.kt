package com.syronix.airclass.croppylib.util.bitmap

import android.graphics.Bitmap

/** A picture scaled down and turned upright for cropping; null when it could not be read. */
class ResizedBitmap(val bitmap: Bitmap?)
