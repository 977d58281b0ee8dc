/*
 * Pad-sized grade popup that defaults to an empty GradeSimple and to showing loading. Init sizes
 * the root card from the pad style's card width and height, and gives the loading and error frames
 * the same loading background.
 */
package com.syronix.yike.expand.tab.view.grade.banner

import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.syronix.airclass.expand.R
import com.syronix.airclass.grade.GradeSimple
import com.syronix.yike.expand.tab.view.grade.GradeConfig

class GradeLoadingView(
    mContext: FragmentActivity,
    mGradeId: GradeSimple = GradeSimple(),
    showLoading: Boolean = true,
    listener: GradeDismissListener? = null
) : GradePopupWindow(mContext, null, false, GradeConfig.PadGradeStyle(), mGradeId, showLoading, listener) {

    init {
        (gradeRoot?.layoutParams as RelativeLayout.LayoutParams).apply {
            // Requires gradeRoot to sit in a RelativeLayout, or the cast throws.
            height = uiConfig.cardHeight
            width = uiConfig.cardWidth
        }.let {
            gradeRoot?.layoutParams = it
        }
        loadingView?.let {
            it.setChildBackgroundDrawable(it.loadingView, R.id.frameErrorLoading, R.drawable.shape_code_grade_loading_bg)
            it.setChildBackgroundDrawable(it.errorView, R.id.frameErrorNormal, R.drawable.shape_code_grade_loading_bg)
        }
    }

}
