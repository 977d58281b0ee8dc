package com.syronix.airclass.croppylib.ui

import android.graphics.Bitmap

/** The part of the picture that the user cropped. */
class CroppedBitmapData(val croppedBitmap: Bitmap?)
