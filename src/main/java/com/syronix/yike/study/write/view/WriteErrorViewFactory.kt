/*
 * Inflates the error layout, wires its refresh button to the caller's listener, sets the tip text
 * and returns the root view for the caller to attach.
 */
package com.syronix.yike.study.write.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syronix.airclass.sale.R

object WriteErrorViewFactory {
    fun createErrorView(activity: FragmentActivity, listener: View.OnClickListener): View {
        // With a null parent, the root's layout attributes are ignored until the caller adds the
        // view to a container.
        val tempView = LayoutInflater.from(activity).inflate(R.layout.study_common_error_home_write_e, null, false)
        val view = tempView as ViewGroup
        view.findViewById<View>(R.id.btn_refresh).setOnClickListener(listener)
        val tvTitle = view.findViewById<TextView>(R.id.tv_tips)
        tvTitle.text = "哎呀，内容跑丢了，刷新试一下吧"
        // Setting a null listener still makes the root clickable, so taps on empty areas are
        // consumed without any action.
        view.setOnClickListener(null)
        return view
    }
}
