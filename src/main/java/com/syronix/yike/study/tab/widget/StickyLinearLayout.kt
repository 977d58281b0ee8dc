/*
 * Every scroll in the window (through the view-tree observer, while attached) and every scroll of
 * the registered list runs dispatchPositions. That method compares screen y positions. The sticky
 * listener hears only changes of state, while the list listener hears the offset on each call. The
 * custom LayoutParams type is made the only one children may carry.
 */
package com.syronix.yike.study.tab.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The vertical column below the study tab's header. While the page scrolls it tells the sticky
 * listener whether its sticky view has reached the column's top, and tells the list listener the
 * list offset that sits at the column's top edge.
 */
class StickyLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var stickyListener: StickyListener? = null
    private var stickyView: View? = null
    /**
     * Null means nothing has been reported yet, so the next dispatch always reports.
     */
    private var sticky: Boolean? = null
    private var recyclerView: RecyclerView? = null
    private var recyclerViewListener: RecyclerViewListener? = null
    /**
     * These arrays are reused on every scroll. childLocation serves the sticky view first and then
     * the list.
     */
    private val ownLocation = IntArray(2)
    private val childLocation = IntArray(2)
    /**
     * A single instance, so the same object can be removed on detach.
     */
    private val scrollWatcher = ViewTreeObserver.OnScrollChangedListener { dispatchPositions() }

    init {
        orientation = VERTICAL
    }

    fun setStickyListener(listener: StickyListener, view: View) {
        stickyListener = listener
        stickyView = view
        // Resetting the state makes the new listener hear the current state at once.
        sticky = null
        dispatchPositions()
    }

    fun setRecyclerViewListener(view: RecyclerView, listener: RecyclerViewListener) {
        recyclerView = view
        recyclerViewListener = listener
        // Each scroll of the list also runs dispatchPositions.
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = dispatchPositions()
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer belongs to the window, so the watcher is added on attach and removed on
        // detach.
        viewTreeObserver.addOnScrollChangedListener(scrollWatcher)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollWatcher)
        super.onDetachedFromWindow()
    }

    private fun dispatchPositions() {
        getLocationOnScreen(ownLocation)
        stickyView?.let { view ->
            view.getLocationOnScreen(childLocation)
            // Example: with the column top at y 200 and the sticky view at 180, the view is
            // sticky. At exactly 200 it is sticky too.
            val now = childLocation[1] <= ownLocation[1]
            if (now != sticky) {
                sticky = now
                stickyListener?.onStickyChanged(view, now)
            }
        }
        recyclerView?.let { list ->
            list.getLocationOnScreen(childLocation)
            // The offset is the column top minus the list top. Example: a column at 200 and a list
            // at 150 give 50 px of list above the column top. The value is negative while the list
            // starts lower.
            recyclerViewListener?.onScrollPosition(ownLocation[1] - childLocation[1])
        }
    }

    /**
     * Children declared in XML get this LayoutParams type through the attrs constructor.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LinearLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): LinearLayout.LayoutParams = LayoutParams(lp)

    /**
     * Any other params type fails this check and is converted with generateLayoutParams(lp).
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    /** A child's params; isExpaned marks the child that is opened to the full height. */
    class LayoutParams : LinearLayout.LayoutParams {
        var isExpaned = false

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        /**
         * Copies the source's size, and isExpaned starts false.
         */
        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }

    companion object {
        abstract class StickyListener {
            abstract fun onStickyChanged(view: View, sticky: Boolean)
        }

        abstract class RecyclerViewListener {
            abstract fun onScrollPosition(offset: Int)
        }
    }
}
