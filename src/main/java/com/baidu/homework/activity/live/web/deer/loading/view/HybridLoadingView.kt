/*
 * Builds the loading and error screens for a hybrid web page and drives them through the
 * LoadingHost interface. The constructor picks one of three layout pairs from the device type and
 * landscape flag, inflates both views and wires the back buttons. It also waits for a layout pass
 * to learn the width of the progress track. Callers push values through setProgress, which only
 * moves forward and, at 100, schedules a success notice on the main thread. setLoadState forwards
 * success or arms the retry button on failure, and retryLoad drops the listener and any pending
 * success callback.
 */
package com.baidu.homework.activity.live.web.deer.loading.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.activity.live.web.deer.loadstate.LoadState
import com.baidu.homework.activity.live.web.deer.loadstate.LoadingHost
import com.baidu.homework.activity.live.web.deer.loadstate.LoadingListener
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.utils.StatusBarUtils
import com.baidu.homework.livecommon.util.FastClickUtils
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView
import com.baidu.homework_livecommon.R
import com.syronix.page.model.ParamsInfo
import java.util.Locale

class HybridLoadingView(
    val rootView: View,
    paramsInfo: ParamsInfo
) : LoadingHost {

    private var listener: LoadingListener? = null
    /**
     * The pad check comes first, so a tablet gets the pad layout whatever landscapeType is. On a
     * phone, landscapeType 1 selects the landscape layout and any other value selects portrait.
     */
    private val config: LayoutConfig = when {
        ScreenUtil.isPad(rootView.context) -> LayoutConfig.PadLandscapeConfig()
        paramsInfo.landscapeType == 1 -> LayoutConfig.PhoneLandscapeConfig()
        else -> LayoutConfig.PortraitConfig()
    }

    private val errorView = LayoutInflater.from(rootView.context).inflate(config.errorLayoutId, null)
    private val loadingView = LayoutInflater.from(rootView.context).inflate(config.loadingLayoutId, null)

    /**
     * Each lazy lookup resolves on first access. Both layouts use the id ibHBack, so the back
     * button is looked up separately in each view.
     */
    private val progressBgView by lazy { loadingView.findViewById<View>(R.id.frameHProgressBg) }
    private val progressImage by lazy { loadingView.findViewById<RoundCornerImageView>(R.id.ivHProgress) }
    private val progressText by lazy { loadingView.findViewById<TextView>(R.id.tvHProgress) }
    private val backButton by lazy { loadingView.findViewById<View>(R.id.ibHBack) }
    private val retryButton by lazy { errorView.findViewById<TextView>(R.id.btnHErrorRetry) }
    private val errorBack by lazy { errorView.findViewById<View>(R.id.ibHBack) }
    private val errorHint by lazy { errorView.findViewById<TextView>(R.id.tvHErrorHint) }

    /**
     * Stays 0 until the layout callback runs, so a progress bar sized before then gets width 0.
     */
    private var progressFullWidth: Int = 0
    private var progress: Int = 0

    private val handler = Handler(Looper.getMainLooper())

    init {
        // Measure the full progress track width once the loading view is laid out.
        loadingView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                progressFullWidth = progressBgView.width
                val layoutParams = progressImage.layoutParams
                // Re-applies any progress set before layout. For example, a 400px track at
                // progress 50 gives 400 - (0.5 * 400) = 200px.
                layoutParams.width = progressFullWidth - ((1 - progress / 100f) * progressFullWidth).toInt()
                progressImage.layoutParams = layoutParams
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        backButton.setOnClickListener { _ -> goBack() }
        errorBack.setOnClickListener { _ -> goBack() }
        retryButton.setBackgroundResource(R.drawable.deer_shape_h_retry_btn)

        // Only with a full-screen status bar and landscapeType 0 are both back buttons pushed
        // below the status bar.
        if (paramsInfo.mStabarFull == 1 && paramsInfo.landscapeType == 0) {
            applyTopMargin(backButton)
            applyTopMargin(errorBack)
        }
    }

    private fun applyTopMargin(view: View) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        // Adds to the existing margin, so each call shifts the view down by another status-bar
        // height.
        params.topMargin += StatusBarUtils.getStatusBarHeight(AppContextHolder.getAppContext())
        view.layoutParams = params
    }

    private fun goBack() {
        // The cast throws if the context is not an Activity; any exception here is ignored.
        try {
            (rootView.context as Activity).onBackPressed()
        } catch (e: Exception) {
        }
    }

    private fun retry() {
        // Taps that FastClickUtils reports as too quick are dropped, so one burst of clicks
        // triggers one retry.
        if (FastClickUtils.isFastClick()) return
        listener?.onRetry()
    }

    override fun setLoadingListener(listener: LoadingListener?) {
        this.listener = listener
    }

    override fun setLoadState(state: LoadState) {
        when (state) {
            // Success is reported to the listener as onLoadingStart.
            LoadState.LOAD_SUCCESS -> listener?.onLoadingStart()
            LoadState.LOAD_FAIL, LoadState.LOAD_FAIL_NO_NETWORK -> {
                errorHint.setText(rootView.context.getString(R.string.deer_h_loading_fail))
                // The retry click handler is attached only once a failure state arrives.
                retryButton?.setOnClickListener { retry() }
            }
            else -> {}
        }
    }

    override fun setProgress(progress: Int) {
        var progressVal = progress
        // Values above 100 are clamped. Values not above the current progress, including
        // duplicates and negatives, are ignored, so the bar never moves back.
        if (progressVal > 100) progressVal = 100
        if (progressVal <= this.progress) return

        this.progress = progressVal
        // The width-2 pattern pads single digits, so 5 shows as " 5%" and 100 as "100%".
        progressText.text = String.format(Locale.CHINA, "%2d%%", this@HybridLoadingView.progress)
        val progressCoeff = this.progress / 100f
        val layoutParams = progressImage.layoutParams
        layoutParams.width = progressFullWidth - ((1 - progressCoeff) * progressFullWidth).toInt()
        progressImage.layoutParams = layoutParams
        progressImage.postInvalidate()
        if (progressVal == 100) {
            // Success is signalled 250 ms after reaching 100, and skipped if the Activity is
            // finishing by then.
            handler.postDelayed({
                if (!(rootView.context as Activity).isFinishing) {
                    setLoadState(LoadState.LOAD_SUCCESS)
                }
            }, 250)
        }
    }

    override fun retryLoad() {
        listener = null
        // Clears every pending message on this handler, including a queued success callback.
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLoadingView() = loadingView

    override fun getErrorView() = errorView

    /**
     * Bundles the loading and error layout resources for one screen shape.
     */
    sealed class LayoutConfig private constructor(private val landscape: Boolean, @LayoutRes val loadingLayoutId: Int, @LayoutRes val errorLayoutId: Int) {
        class PadLandscapeConfig : LayoutConfig(true, R.layout.deer_hybrid_db_loading_coding_pad_land, R.layout.deer_hybrid_db_loading_error_pad_coding)
        class PhoneLandscapeConfig : LayoutConfig(false, R.layout.deer_hybrid_db_loading_coding_phone_land, R.layout.deer_hybrid_db_loading_error_phone_coding)
        class PortraitConfig : LayoutConfig(false, R.layout.deer_hybrid_db_loading_coding_port, R.layout.deer_hybrid_db_loading_error_phone_coding_port)
    }
}
