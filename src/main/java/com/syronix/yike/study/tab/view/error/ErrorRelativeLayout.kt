/*
 * Inflates the error layout lazily, on the first showError, and reuses the same view on later
 * calls.
 */
package com.syronix.yike.study.tab.view.error

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.syronix.airclass.sale.R

/**
 * The course area's error state: a tip and a refresh button that calls the refresh listener.
 */
class ErrorRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private var refreshListener: (() -> Unit)? = null
    /**
     * Null until the first showError adds the layout.
     */
    private var errorView: View? = null

    fun setOnRefreshListener(listener: () -> Unit) {
        refreshListener = listener
    }

    fun showError() {
        // The layout is inflated without attaching it, then added once and cached, so repeated
        // calls never stack copies.
        val view = errorView ?: LayoutInflater.from(context).inflate(R.layout.study_common_error_e, this, false).also {
            it.findViewById<TextView>(R.id.tv_tips)?.text = context.getString(R.string.study_c_server_error)
            // The listener is read when the button is clicked, so it may be set before or after
            // showError.
            it.findViewById<View>(R.id.btn_refresh)?.setOnClickListener { refreshListener?.invoke() }
            addView(it)
            errorView = it
        }
        view.visibility = View.VISIBLE
    }
}
