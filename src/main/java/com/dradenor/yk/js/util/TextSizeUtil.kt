package com.dradenor.yk.js.util

import android.widget.TextView

/** Sizes of text as a view draws it. */
object TextSizeUtil {
    /** The height of one line of the view's text, spacing included, in px. */
    fun getSingleLineHeight(textView: TextView): Int {
        return textView.lineHeight
    }
}
