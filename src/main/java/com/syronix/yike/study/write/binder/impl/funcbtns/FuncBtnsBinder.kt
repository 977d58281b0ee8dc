/*
 * Binds the course-home function buttons to either a phone anchor view or a tablet container,
 * chosen once in bindView from DeviceProfile.isTablet. On phones, tapping the anchor opens a
 * MoreBtnsPopup that lists the buttons stored by showFuncButtons. On tablets, showFuncButtons
 * fills a RecyclerView inside the container with a new FuncBtnsPadAdapter. bindView must run
 * first, because showFuncButtons and setFuncButtonsVisible read the lateinit uiConfig.
 * hideFuncButtons and onReset both close whichever popup exists.
 */
package com.syronix.yike.study.write.binder.impl.funcbtns

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.mvvm.device.DeviceProfile
import com.syronix.airclass.sale.R
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo
import com.syronix.yike.study.write.adapter.FuncBtnsPadAdapter
import com.syronix.yike.study.write.binder.FuncButtonBinder

class FuncBtnsBinder : FuncButtonBinder {

    /**
     * Static field that PatchProxy reads at each method entry; a method returns early when
     * PatchProxy reports the call as handled (isSupported).
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Replaced on every tablet showFuncButtons call and kept so that hide, reset and enable
     * changes can reach the current adapter.
     */
    private var padAdapter: FuncBtnsPadAdapter? = null

    //手机布局
    private var phoneView: View? = null

    //pad布局
    private var tabletView: View? = null

    private lateinit var uiConfig: DeviceProfile

    /**
     * Phone-only list read by the anchor's click listener. It stays null until showFuncButtons
     * runs on a phone, so earlier taps do nothing.
     */
    private var btnInfos: List<SyFuncBtnInfo>? = null

    /**
     * The popup from the most recent tap, if there has been one.
     */
    private var moreBtnsPopup: MoreBtnsPopup? = null

    override fun bindView(uiConfig: DeviceProfile, view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(uiConfig, view), this, changeQuickRedirect, false, 32286,
                arrayOf(DeviceProfile::class.java, View::class.java), Void.TYPE).isSupported
        ) {
            return
        }

        this.uiConfig = uiConfig
        // Only one of phoneView and tabletView gets set, matching the device type. The other stays
        // null, so null-safe calls on it elsewhere do nothing.
        if (!uiConfig.isTablet) {
            phoneView = view
            phoneView?.setOnClickListener {
                if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 32291,
                        arrayOf(FuncBtnsBinder::class.java, View::class.java), Void.TYPE).isSupported
                ) {
                    return@setOnClickListener
                }
                if (btnInfos != null && btnInfos!!.isNotEmpty()) {
                    // Closing the previous popup first keeps repeated taps from stacking windows.
                    // The anchor's context must be an Activity, or the cast below throws.
                    moreBtnsPopup?.dismiss()
                    moreBtnsPopup =
                        MoreBtnsPopup(it.context as Activity).also { popup ->
                            btnInfos?.let { it1 -> popup.showMoreButtons(it, it1) }
                        }
                }
            }
        } else {
            tabletView = view
        }
    }

    override fun showFuncButtons(list: MutableList<SyFuncBtnInfo>?, customerServiceInfo: SyFuncBtnInfo) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(list, customerServiceInfo),
                this,
                changeQuickRedirect,
                false,
                32287,
                arrayOf(MutableList::class.java, SyFuncBtnInfo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null or empty list together with an empty customer-service entry leaves nothing to
        // show, so the method returns. Otherwise it starts from a fresh list or uses the caller's
        // list, which the steps below change in place.
        var listBtns: MutableList<SyFuncBtnInfo> = if (list.isNullOrEmpty()) {
            if (SyFuncBtnInfo.isEmpty(customerServiceInfo)) {
                return
            }
            ArrayList()
        } else {
            list
        }

        if (!uiConfig.isTablet){
            //插入客服按钮
            listBtns.add(0, customerServiceInfo)
            btnInfos = listBtns
        } else {
            //显示pad更多
            val rv = tabletView?.findViewById<RecyclerView>(
                R.id.ll_course_home_header_funcs_pad
            )
            // Giving the service entry an inMore of 0 puts it ahead of every entry with a higher
            // inMore after the ascending sort below.
            customerServiceInfo.inMore = 0
            listBtns.add(customerServiceInfo)
            if (listBtns.size > 0) {
                // Sorts by inMore in ascending order. The sort is stable, so ties keep their
                // insertion order. Example: [a(1), b(0), c(0), service(0)] becomes [b, c, service,
                // a].
                listBtns.sortWith { o1, o2 ->
                    val result = PatchProxy.proxy(arrayOf<Any?>(o1, o2), null, changeQuickRedirect, true, 32292,
                        arrayOf(SyFuncBtnInfo::class.java, SyFuncBtnInfo::class.java), Int::class.javaPrimitiveType)
                    if (result.isSupported) {
                        return@sortWith result.result as Int
                    }
                    o1.inMore - o2.inMore
                }
                tabletView?.visibility = View.VISIBLE
                padAdapter =
                    FuncBtnsPadAdapter(tabletView?.context as Activity, uiConfig.isTablet, listBtns)
                rv?.adapter = padAdapter
            } else {
                rv?.visibility = View.GONE
            }
        }
    }

    override fun hideFuncButtons() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32288,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        padAdapter?.dismissPopup()
        moreBtnsPopup?.dismiss()
    }

    override fun setFuncButtonsVisible(enable: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(if (enable) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                32289,
                arrayOf(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Changes only isEnabled on the bound view, not its visibility. On tablets the adapter
        // then rebinds its rows after the change.
        if (uiConfig.isTablet) {
            tabletView?.isEnabled = enable
            padAdapter?.notifyDataSetChanged()
        } else {
            phoneView?.isEnabled = enable
        }
    }

    override fun onReset() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32290,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // Does the same work as hideFuncButtons in the opposite order. Either call does nothing
        // when its object was never created.
        moreBtnsPopup?.dismiss()
        padAdapter?.dismissPopup()
    }
}
