/*
 * Provides extension helpers for label views. One measures a view's natural height before layout.
 * The other rebuilds a LinearLayout as a row of themed tag TextViews, one for each label with
 * non-empty text.
 */
package com.syronix.yike.study.tab.util

import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.airclass.sale.R
import com.syronix.yike.study.tab.model.SyLabelListItem
import java.util.ArrayList

/**
 * 获取view进入页面前的测量高度
 */
fun View.measureViewHeight(): Int {
    // UNSPECIFIED on both axes lets the view report the size it wants with no limit from a parent.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    return measuredHeight
}

fun LinearLayout.renderLabels(
    list: ArrayList<SyLabelListItem>,
    labelType: SubjectTheme
) {
    // Old labels are cleared first, so repeated calls replace the row rather than append to it. A
    // list whose texts are all empty leaves the layout visible but with no children.
    removeAllViews()
    if (list.size > 0) {
        visibility = View.VISIBLE
        for (i in 0 until list.size) {
            if (!TextUtils.isEmpty(list[i].text)) {
                val textView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_study_c_living_tag_textview, null) as TextView
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        labelType.textColor
                    )
                )
                textView.setBackgroundResource(labelType.bg)
                layoutParams.marginEnd = ScreenUtil.dpToPx(6f)
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                //根据首字符决定是否加粗及上边距
                val firstWord = list[i].text.substring(0, 1)
                val paddingTop: Int
                if (TextMeasureUtil.INSTANCE.isSingleNonChinese(firstWord)) {
                    textView.paint.isFakeBoldText = true
                    paddingTop = 0
                } else {
                    paddingTop = ScreenUtil.dpToPx(0.5f)
                }
                textView.setPadding(
                    ScreenUtil.dpToPx(5.5f),
                    paddingTop,
                    ScreenUtil.dpToPx(6f),
                    0
                )
                val labelText =
                    Html.fromHtml("<font>" + list[i].text + "</font>")
                textView.text = labelText
                addView(textView, layoutParams)
            }
        }
    } else {
        visibility = View.GONE
    }
}
