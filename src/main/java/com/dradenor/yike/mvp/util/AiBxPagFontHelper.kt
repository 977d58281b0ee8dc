package com.dradenor.yike.mvp.util

import android.content.res.AssetManager
import org.libpag.PAGFont
import org.libpag.PAGText

/** Gives the numbers in the AI companion's PAG animations the app's number font. */
object AiBxPagFontHelper {
    private const val NUMBER_FONT = "fonts/PoetsenOne-Regular.ttf"
    private var numberFont: PAGFont? = null

    fun applyNumberFont(text: PAGText, assets: AssetManager) {
        val font = numberFont ?: PAGFont.RegisterFont(assets, NUMBER_FONT)?.also { numberFont = it } ?: return
        text.fontFamily = font.fontFamily
        text.fontStyle = font.fontStyle
    }
}
