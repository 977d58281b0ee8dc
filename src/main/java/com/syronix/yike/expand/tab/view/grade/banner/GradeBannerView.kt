/*
 * Presents the grade popup as a half-height phone banner, using the half-phone style with no
 * loading state. Init resizes the root and hides the ivBg view, and showContent shows that view
 * again and sets the title from the isNew flag.
 */
package com.syronix.yike.expand.tab.view.grade.banner

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.airclass.expand.R
import com.syronix.airclass.grade.GradeSimple
import com.syronix.yike.expand.tab.view.grade.GradeConfig

class GradeBannerView @JvmOverloads constructor(mContext: FragmentActivity, gradeSimple: GradeSimple, listener: GradeDismissListener? = null) : GradePopupWindow(
    mContext,
    null,
    false,
    GradeConfig.HalfPhoneGradeStyle(), gradeSimple, false, listener
) {

    private val relErrorView by lazy { rootView.findViewById<View>(R.id.ivBg) }

    override fun showContent() {
        super.showContent()
        relErrorView?.visibility = View.VISIBLE
        titleView?.let {
            it.setText(if (gradeInfo?.isNew == 1) R.string.code_grade_title2 else R.string.code_grade_title0)
        }
    }

    init {
        (gradeRoot?.layoutParams as LinearLayout.LayoutParams).apply {
            // Height is 591/780 of screen height, so a 1560 px screen gives 1182 px; the cast
            // requires gradeRoot to have LinearLayout params.
            height = ScreenUtil.getScreenHeight() * 591 / 780
        }.let {
            gradeRoot?.layoutParams = it
        }
        relErrorView?.visibility = View.GONE
    }
}
