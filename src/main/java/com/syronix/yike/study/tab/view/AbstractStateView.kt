/*
 * Builds and swaps the full-area state screens of a study tab (no network, server error, loading,
 * not logged in) inside a BaseListView over the given root. The constructor creates each screen
 * once and registers it with the BaseListView for its ListViewType, and showView later switches
 * between them. Buttons on the screens forward taps to the StateActionListener. Subclasses decide,
 * through the abstract hooks, whether inflated screens get a phone-state header and keep their
 * frame background.
 */
package com.syronix.yike.study.tab.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.homework.common.ui.list.core.BaseListView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.loading.LoadingViewFactory
import com.syronix.airclass.sale.R
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.`in`.mvp.IOfflineCourseRouteService

abstract class AbstractStateView(rootPage: ViewGroup, private val listener: AbstractStateView.Companion.StateActionListener?, val type: Int) {

    private val rootView: ViewGroup = rootPage
    private var currentView: View? = null
    private val stateView: BaseListView?
    private val noNetView: View
    private val errorView: View
    private val loadingView: View
    private val noLoginView: View
    /**
     * Holds the four screens in creation order so the visibility setters can reach every screen's
     * header buttons in one loop.
     */
    private val allViews: Array<View>
    private val context: Context? = rootPage.context

    init {
        // The context is cast to Activity, so rootPage must belong to an Activity context or
        // construction throws ClassCastException.
        stateView = BaseListView(context as Activity?, rootView)
        noNetView = createNoNetView()
        stateView?.setViewForType(BaseListView.ListViewType.NO_NETWORK_VIEW, noNetView)
        errorView = createErrorView()
        stateView?.setViewForType(BaseListView.ListViewType.ERROR_VIEW, errorView)
        loadingView = createLoadingView()
        stateView?.setViewForType(BaseListView.ListViewType.LOADING_VIEW, loadingView)
        noLoginView = createNoLoginView()
        stateView?.setViewForType(BaseListView.ListViewType.NO_LOGIN_VIEW, noLoginView)
        // Each create call runs subclass overrides (shouldShowPhoneState, shouldHideFrameBg,
        // onNoNetViewAttached) from this base constructor, before any subclass property
        // initializers have run.
        allViews = arrayOf(noNetView, errorView, loadingView, noLoginView)
    }

    open fun showView(viewType: BaseListView.ListViewType) {
        // If a Robust hot patch is registered for this method, the patch handles the call and the
        // body below is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(arrayOf<Any>(viewType), this, changeQuickRedirect, false, 31850, arrayOf(BaseListView.ListViewType::class.java), Void.TYPE).isSupported) {
            return
        }

        stateView?.switchViewUtil?.setEnabled(false)
        stateView?.showView(viewType)
        // Maps the type to the matching screen built in init; any other ListViewType leaves
        // currentView null.
        currentView = when (viewType) {
            BaseListView.ListViewType.NO_NETWORK_VIEW -> noNetView
            BaseListView.ListViewType.LOADING_VIEW -> loadingView
            BaseListView.ListViewType.ERROR_VIEW -> errorView
            BaseListView.ListViewType.NO_LOGIN_VIEW -> noLoginView
            else -> null
        }
    }

    private fun createNoNetView(): View {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31851, arrayOf<Class<*>>(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // The layout's root must be a ViewGroup for this cast to succeed.
        val noNetLayout: ViewGroup = inflateView(R.layout.study_common_error_view_net) as ViewGroup
        noNetLayout.findViewById<View>(R.id.btnLeft)?.setOnClickListener {
            // The left button opens the offline-course route through ServiceManager rather than
            // the listener.
            ServiceManager.getInstance().getService(IOfflineCourseRouteService::class.java).invokeService(context as Activity?, null)
        }
        noNetLayout.findViewById<View>(R.id.btnRefresh)?.setOnClickListener {
            listener?.onRefresh()
        }
        // Setting even a null click listener makes the layout clickable, so taps on blank areas
        // are consumed and do not reach views underneath.
        noNetLayout.setOnClickListener(null)
        return noNetLayout
    }

    /** Hook called for every inflated state view; subclasses may adjust it. */
    open fun onNoNetViewAttached(noNetView: View) {
        if (PatchProxy.proxy(arrayOf<Any>(noNetView), this, changeQuickRedirect, false, 31852, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    abstract fun shouldHideFrameBg(): Boolean

    private fun createErrorView(): View {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31853, arrayOf<Class<*>>(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        val errorLayout = inflateView(R.layout.study_common_error_e) as ViewGroup
        // The tip text is replaced here with the server-error string, whatever the layout defines.
        errorLayout.findViewById<TextView>(R.id.tv_tips)?.text = context?.getString(R.string.study_c_server_error)
        errorLayout.findViewById<View>(R.id.btn_refresh)?.setOnClickListener {
            listener?.onRefresh()
        }
        errorLayout.setOnClickListener(null)
        return errorLayout
    }

    abstract fun shouldShowPhoneState(): Boolean

    private fun createNoLoginView(): View {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31854, arrayOf<Class<*>>(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        val loginLayout = inflateView(R.layout.study_common_error_no_login_or_empty) as ViewGroup
        loginLayout.findViewById<View>(R.id.btnLogin)?.setOnClickListener {
            listener?.onLogin()
        }
        loginLayout.setOnClickListener(null)
        return loginLayout
    }

    private fun inflateView(layoutId: Int): View {
        val result = PatchProxy.proxy(arrayOf<Any>(layoutId), this, changeQuickRedirect, false, 31855, arrayOf(Integer.TYPE), View::class.java)
        if(result.isSupported){
            return result.result as View
        }
        // Passing rootView with attach=false gives the layout its layout params from the root
        // without adding it, since BaseListView places it.
        val layout = LayoutInflater.from(context).inflate(layoutId, rootView, false) as ViewGroup
        if(shouldShowPhoneState()){
            // Index 0 puts the phone-state header before the layout's existing children.
            layout.addView(LayoutInflater.from(context).inflate(R.layout.fragment_c_study_phone_state_top, null, false), 0)
            layout.findViewById<View>(R.id.ibDownloadFail)?.setOnClickListener {
                listener?.onDownloadFail()
            }
            layout.findViewById<View>(R.id.ibShopFail)?.setOnClickListener {
                listener?.onShopFail()
            }
        }

        // Only screens built through this method reach the hook and the frameBg step; the loading
        // screen does not.
        onNoNetViewAttached(layout)
        if(shouldHideFrameBg()){
            layout.findViewById<View>(R.id.frameBg)?.background = null;
        }
        return layout
    }

    private fun createLoadingView(): View {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31858, arrayOf<Class<*>>(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // The loading screen comes from LoadingViewFactory, so it gets no phone-state header, hook
        // call or background change.
        return LoadingViewFactory.instance.createTopLoadingView(rootView.context)
    }

    fun setDownloadFailVisibility(visibility: Int) {
        if(PatchProxy.proxy(arrayOf<Any>(visibility), this, changeQuickRedirect, false, 31856, arrayOf(Integer.TYPE), Void.TYPE).isSupported){
            return
        }
        // Screens without a header have no ibDownloadFail, so findViewById returns null and they
        // are skipped; e.g. passing View.GONE hides the button on every screen that has one.
        for (view in allViews) {
            view.findViewById<View>(R.id.ibDownloadFail)?.visibility = visibility
        }
    }

    fun setShopFailVisibility(visibility: Int) {
        if(PatchProxy.proxy(arrayOf<Any>(visibility), this, changeQuickRedirect, false, 31857, arrayOf(Integer.TYPE), Void.TYPE).isSupported){
            return
        }

        for (view in allViews) {
            view.findViewById<View>(R.id.ibShopFail)?.visibility = visibility
        }
    }

    companion object {
        /**
         * Static field read by every PatchProxy guard in this class; while it is null, no patch is
         * applied.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Receives the refresh, login and header-button taps from the state screens; onShopFail
         * and onDownloadFail fire only when shouldShowPhoneState added the header.
         */
        interface StateActionListener {
            fun onRefresh()
            fun onShopFail()
            fun onDownloadFail()
            fun onLogin()
        }
    }

}
