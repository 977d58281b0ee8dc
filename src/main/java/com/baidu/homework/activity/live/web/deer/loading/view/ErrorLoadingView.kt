/*
 * Builds a loading screen and an error screen from pad or phone layouts and drives them through
 * the LoadingHost calls. Callers take the two views from getLoadingView and getErrorView, report
 * progress through setProgress and report state through setLoadState. A progress of 100 or more
 * posts a LOAD_SUCCESS state to the main thread 250 ms later. A failure state sets the hint text
 * and points the retry button at the listener's onRetry. Most methods first hand the call to
 * PatchProxy and return early when it reports the call as supported.
 */
package com.baidu.homework.activity.live.web.deer.loading.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.homework.activity.live.web.deer.loadstate.LoadState
import com.baidu.homework.activity.live.web.deer.loadstate.LoadingHost
import com.baidu.homework.activity.live.web.deer.loadstate.LoadingListener
import com.baidu.homework.livecommon.util.FastClickUtils
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework_livecommon.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ErrorLoadingView(private val rootView: View) : LoadingHost {

    /**
     * Pairs a loading layout id with an error layout id; the private constructor leaves the two
     * nested subclasses as the only way to get an instance.
     */
    abstract class LayoutConfig private constructor(private val isPad: Boolean, val loadingLayoutId: Int, val errorLayoutId: Int) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        class PadLayoutConfig : LayoutConfig(true, R.layout.deer_scratch_loading_layout_pad, R.layout.deer_scratch_loading_error_pad) {}
        class PhoneLayoutConfig : LayoutConfig(false, R.layout.deer_scratch_loading_layout_phone, R.layout.deer_scratch_loading_error_phone) {}
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var listener: LoadingListener? = null
    /**
     * Looked up inside the error view on first read, which happens only through retryButton2 in
     * setLoadState, after errorView has been inflated.
     */
    private val retryButton: Lazy<TextView> = lazy {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3524, arrayOfNulls<Class<*>?>(0), TextView::class.java)
        if (proxy.isSupported) {
            return@lazy proxy.result as TextView
        }
        errorRoot.findViewById<TextView>(R.id.btnHErrorRetry)
    }
    private val hintText: Lazy<TextView> = lazy {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3526, arrayOfNulls<Class<*>?>(0), TextView::class.java)
        if (proxy.isSupported) {
            return@lazy proxy.result as TextView
        }
        errorRoot.findViewById<TextView>(R.id.tvHErrorHint)
    }
    /**
     * Chosen once at construction, so a pad device gets the _pad layouts for both screens and
     * keeps them for the life of this object.
     */
    private val config = if (ScreenUtil.isPad(rootView.context)) LayoutConfig.PadLayoutConfig() else LayoutConfig.PhoneLayoutConfig()
    /**
     * Inflated with a null parent, so the view is detached and shows only once something adds it
     * to a hierarchy.
     */
    private val errorView = LayoutInflater.from(rootView.context).inflate(config.errorLayoutId, null)
    /**
     * Bound to the main looper, so the delayed success callback runs on the UI thread whatever
     * thread called setProgress.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val loadingView = LayoutInflater.from(rootView.context).inflate(config.loadingLayoutId, null)

    private val retryButton2: TextView
        get() {
            val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3511, arrayOfNulls<Class<*>?>(0), TextView::class.java)
            if (proxy.isSupported) {
                return proxy.result as TextView
            }
            return retryButton.value
        }

    private val hintText2: TextView
        get() {
            val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3512, arrayOfNulls<Class<*>?>(0), TextView::class.java)
            if (proxy.isSupported) {
                return proxy.result as TextView
            }
            return hintText.value
        }

    val errorRoot: View
        get() {
            return errorView
        }

    /**
     * Both layouts carry an ibHBack view, and a tap on either screen leads to the same goBack
     * unless PatchProxy handles the click.
     */
    init {
        loadingView.findViewById<View>(R.id.ibHBack).setOnClickListener {
            if (!PatchProxy.proxy(arrayOf<Any>(this@ErrorLoadingView, it), null, ErrorLoadingView.Companion.changeQuickRedirect, true, 3520, arrayOf(ErrorLoadingView::class.java,
                            View::class.java), Void.TYPE).isSupported) {
                this@ErrorLoadingView.goBack()
            }
        }
        errorView.findViewById<View>(R.id.ibHBack).setOnClickListener {
            if (!PatchProxy.proxy(arrayOf<Any>(this@ErrorLoadingView, it), null, ErrorLoadingView.Companion.changeQuickRedirect, true, 3521, arrayOf(ErrorLoadingView::class.java,
                            View::class.java), Void.TYPE).isSupported) this@ErrorLoadingView.goBack()
        }
    }

    private fun goBack() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3515, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // If the context is not an Activity the cast throws, the exception is swallowed and the
        // tap does nothing.
        try {
            (rootView.context as Activity).onBackPressed()
        } catch (e: java.lang.Exception) {
        }
    }

    override fun getErrorView(): View? {
        return errorView
    }

    override fun getLoadingView(): View? {
        return loadingView
    }

    // Drops the listener and any pending delayed callbacks.
    override fun retryLoad() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3519, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        listener = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * States other than the three failure and success cases are ignored.
     */
    override fun setLoadState(state: LoadState) {
        if (PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 3516, arrayOf<Class<*>?>(LoadState::class.java), Void.TYPE).isSupported) {
            return
        }
        when (state) {
            // Both failure kinds show the same deer_h_loading_fail string. Each failure call sets
            // a new click listener on the retry button, and it replaces the previous one.
            LoadState.LOAD_FAIL, LoadState.LOAD_FAIL_NO_NETWORK -> {
                hintText2.text = rootView.context.getString(R.string.deer_h_loading_fail)
                val btn = retryButton2
                btn?.setOnClickListener {
                    if (!PatchProxy.proxy(arrayOf<Any>(this@ErrorLoadingView, it), null, ErrorLoadingView.Companion.changeQuickRedirect, true, 3522, arrayOf(ErrorLoadingView::class.java,
                                    View::class.java), Void.TYPE).isSupported) this@ErrorLoadingView.retryLoad2()
                }
            }
            // The field is copied into a local, so the null check and the call see the same
            // listener even if setLoadingListener runs in between.
            LoadState.LOAD_SUCCESS -> {
                val listener = listener
                listener?.onLoadingStart()
            }
            else -> {
            }
        }
    }

    override fun setLoadingListener(l: LoadingListener?) {
        listener = l
    }

    /**
     * For example, setProgress(100) called twice posts two callbacks and so two LOAD_SUCCESS
     * states, and values below 100 do nothing. retryLoad removes any callbacks still pending.
     */
    override fun setProgress(progress: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(progress)), this, changeQuickRedirect, false, 3518, arrayOf<Class<*>?>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Once fully loaded, report success shortly afterwards unless the activity is closing.
        if (progress >= 100) {
            handler.postDelayed({
                if (!PatchProxy.proxy(arrayOf<Any>(this@ErrorLoadingView), null, ErrorLoadingView.Companion.changeQuickRedirect, true, 3523, arrayOf(ErrorLoadingView::class.java), Void.TYPE).isSupported) {
                    // Assumes an Activity context; if the activity is finishing, the callback
                    // returns without changing state.
                    val context = rootView.context as Activity
                    if (!context.isFinishing()) {
                        setLoadState(LoadState.LOAD_SUCCESS)
                        return@postDelayed
                    }
                    return@postDelayed
                }
                return@postDelayed
            }, 250)
        }
    }

    /**
     * Unlike retryLoad, the retry-button path keeps the listener and asks it to retry.
     */
    private fun retryLoad2() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3517, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Ignores the tap when FastClickUtils.isFastClick() reports true, so rapid taps do not
        // each trigger onRetry.
        if (FastClickUtils.isFastClick()) {
            return
        }
        val listener = listener
        listener?.onRetry()
    }
}
