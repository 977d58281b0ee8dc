/*
 * Toggles edge shadows as a horizontal list scrolls. The top pair shows once the horizontal scroll
 * offset passes threshold. On tablets only, the bottom pair stays visible until the list can no
 * longer scroll toward its end.
 */
package com.syronix.yike.study.tab

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StudyScrollListener internal constructor(val threshold: Int, val fragment: StudyFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The comparison is strictly greater: with threshold 20, an offset of exactly 20 still
        // hides the shadows.
        if (recyclerView.computeHorizontalScrollOffset() > threshold) {
            StudyFragment.getShadowLeft(fragment)?.visibility = View.VISIBLE
            StudyFragment.getShadowRight(fragment)?.visibility = View.VISIBLE
        } else {
            StudyFragment.getShadowLeft(fragment)?.visibility = View.GONE
            StudyFragment.getShadowRight(fragment)?.visibility = View.GONE
        }

        if (fragment.uiConfig.isTablet) {
            if (!recyclerView.canScrollHorizontally(1)) {
                StudyFragment.getBottomShadowLeft(fragment)?.visibility = View.GONE
                StudyFragment.getBottomShadowRight(fragment)?.visibility = View.GONE
            } else {
                StudyFragment.getBottomShadowLeft(fragment)?.visibility = View.VISIBLE
                StudyFragment.getBottomShadowRight(fragment)?.visibility = View.VISIBLE
            }
        }
    }
}
