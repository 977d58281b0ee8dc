/*
 * Builds a full-screen popup that lists the 3D components from a config and shows it over a given
 * view. `initWindow` must run before `show`. It picks the pad or phone layout and stores the popup
 * and target view that `show` reads. It wires the close button, the build button and taps on the
 * background to `hide`, then fills the list. Build calls the listener's `onBuild` before
 * dismissing.
 */
package com.dradenor.coding.unity.v2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.airclass.widget.font.FontTextView
import com.dradenor.coding.unity.R
import com.dradenor.coding.unity.model.ConfigInfo
import com.dradenor.coding.unity.v2.adapter.ComponentAdapter
import com.dradenor.coding.unity.v2.listener.PartDialogListener
import com.dradenor.coding.unity.v2.manager.SoundManager
import com.dradenor.coding.unity.v2.view.VerticalItemDecoration

class UnityPartDialog {

    private var popupWindow: PopupWindow? = null
    private var component3DList: List<ConfigInfo.Component3D>? = null

    var partDialogListener: PartDialogListener? = null

    private var targetView: View? = null

    fun initWindow(context: Context, isPad: Boolean, showBuildBtn: Boolean = true, targetView: View, configInfo: ConfigInfo?) {
        // Clearing the old popup first means `show` does nothing if inflation or list setup below
        // throws, instead of showing an earlier popup.
        popupWindow = null
        this.targetView = targetView

        component3DList = configInfo ?.components
        val menuView = View.inflate(context, getMenuViewId(isPad), null)

        SoundManager.INSTANCE.setSoundClickListener(menuView.findViewById<View>(R.id.iv_component_close)) {
            hide()
        }

        val buildBtn = menuView.findViewById<FontTextView>(R.id.btn_component_build)
        // The click listener is still attached below, but a GONE button cannot be tapped.
        if (!showBuildBtn) buildBtn.visibility = View.GONE

        SoundManager.INSTANCE.setSoundClickListener(buildBtn) {
            partDialogListener ?.onBuild()
            hide()
        }
        // Taps that reach the root view dismiss the popup. Because the popup fills the screen,
        // this acts as an outside-tap close.
        menuView.setOnClickListener {
            hide()
        }
        initRecyclerView(menuView, isPad, configInfo)

        popupWindow = PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow?.animationStyle = R.style.UnityPopupAnimation
    }

    fun show() {
        val target = targetView
        // Nothing happens before `initWindow`, while the popup is already showing, or without a
        // target view.
        if (popupWindow != null && popupWindow?.isShowing == false && target != null) {
            // Only the x position is shifted, by `ScreenUtil.getLeftOffset()`; y stays at 0.
            popupWindow?.showAtLocation(target, Gravity.NO_GRAVITY, ScreenUtil.getLeftOffset(), 0)
        }
    }

    private fun hide() {
        // Any exception from `dismiss` is printed rather than passed up to the click handlers that
        // call this.
        try {
            if (popupWindow != null && popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initRecyclerView(menuView: View, isPad: Boolean, configInfo: ConfigInfo?) {
        // With a null or empty component list, the RecyclerView gets no layout manager or adapter,
        // so the list shows nothing.
        if (component3DList.isNullOrEmpty()) return
        menuView.context ?.let {
            val componentList = menuView.findViewById<RecyclerView>(R.id.rv_component_list)
            componentList.addItemDecoration(VerticalItemDecoration(16f))
            val layoutManager = LinearLayoutManager(menuView.context, RecyclerView.VERTICAL, false).apply {
                stackFromEnd = false
            }
            componentList ?.layoutManager = layoutManager
            val componentAdapter = ComponentAdapter(isPad, configInfo, menuView.context)
            // The early return above guarantees the list is non-null and non-empty here.
            componentAdapter.setData(component3DList!!)
            componentList ?.adapter = componentAdapter
        }
    }

    private fun getMenuViewId(isPad: Boolean) : Int {
        return if (isPad) {
            R.layout.code2_unity_partlist_view_pad
        } else {
            R.layout.code2_unity_partlist_view
        }
    }

}
