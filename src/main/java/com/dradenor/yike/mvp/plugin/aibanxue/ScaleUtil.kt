package com.dradenor.yike.mvp.plugin.aibanxue

import android.content.Context

/** How much larger than its phone design (375dp high) the room shows on this screen. */
object ScaleUtil {
    private const val DESIGN_SHORT_SIDE_DP = 375f

    fun getInClassScale(context: Context): Float {
        val metrics = context.resources.displayMetrics
        val shortSide = minOf(metrics.widthPixels, metrics.heightPixels) / metrics.density
        return shortSide / DESIGN_SHORT_SIDE_DP
    }
}
