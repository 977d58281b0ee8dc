/*
 * Shows a full-screen image-crop overlay on top of the host activity's content frame and reports
 * the outcome through an ICropCallback. The init block builds the views as soon as the object is
 * constructed. show() then rebuilds the ratio buttons, shows the loading overlay and runs
 * threadWork followed by mainWork through BackgroundTaskRunner to load a resized bitmap into the
 * CropView. A status field gates zoom, reset and confirm and toggles the ratio group; it moves
 * from LOADING_PIC to SHOWING_IMG, then to CROPPING on confirm, and cropFail() returns it to
 * SHOWING_IMG. release() detaches the overlay, cancels both tasks and nulls mView and callback.
 */
package com.dradenor.yk.js.crop.view.impl

import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.livecommon.task.BackgroundTaskRunner
import com.baidu.homework.livecommon.task.WorkTask
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.airclass.croppylib.aspect.AspectRatio
import com.syronix.airclass.croppylib.cropview.CropView
import com.syronix.airclass.croppylib.main.CroppyTheme
import com.syronix.airclass.croppylib.ui.CroppedBitmapData
import com.syronix.airclass.croppylib.util.bitmap.BitmapUtils
import com.syronix.airclass.croppylib.util.bitmap.ResizedBitmap
import com.syronix.airclass.widget.click.ViewClickKt
import com.dradenor.yk.js.R
import com.dradenor.yk.js.crop.entity.CropInfo
import com.dradenor.yk.js.crop.view.CropConfig
import com.dradenor.yk.js.crop.view.ICropCallback
import com.dradenor.yk.js.crop.view.ICropView
import com.dradenor.yk.js.util.YiKeJSLog

/**
 * Wraps the static ViewClickKt helper as an extension so the listeners below can be passed as
 * lambdas; the throttling itself lives in ViewClickKt.
 */
private fun View.setThrottledClickListener(l: View.OnClickListener) = ViewClickKt.setThrottledClickListener(this, l)

/**
 * callback is public and mutable, and release() sets it to null, so every call on it is null-safe.
 */
class CropViewImpl(private var activity: FragmentActivity?, var callback: ICropCallback?) : ICropView {

    //无状态
    @CropStatus
    private var status = NONE
        set(value) {
            // Assigning the initial value NONE does not run this setter; it runs only on later
            // assignments.
            field = value
            when (value) {
                NONE, LOADING_PIC, CROPPING -> {
                    mRgType?.isEnabled = false
                }
                SHOWING_IMG -> {
                    mRgType?.isEnabled = true
                }
            }
            // RadioGroup.setEnabled does not reach its children, so each button is enabled or
            // disabled here too, and only in SHOWING_IMG.
            for (index in 0 until (mRgType?.childCount ?: 0)) {
                mRgType?.getChildAt(index)?.isEnabled = value == SHOWING_IMG
            }
        }
    // Root of the inflated layout; null before initView succeeds and after release().
    private var mView: View? = null

    private var ibBigger: View? = null //放大
    private var mCropView: CropView? = null
    private var mRgType: RadioGroup? = null
    private var mFrameLoading: FrameLayout? = null
    // Set by show() and read later by threadWork and mainWork for the uri and maximum size.
    private var mCropInfo: CropInfo? = null

    private var mBtnClose: View? = null
    private var mBtnChooseAgain: TextView? = null
    private var mBtnConfirm: TextView? = null

    //裁剪使用的bitmap
    private var mBitmap: ResizedBitmap? = null


    /**
     * 切图布局显示参数自适应
     */
    private val uiConfig: CropConfig.Config
        get() {
            return uiConfigDelegate.value
        }
    // Chooses tablet or phone sizes once, on first access from initOtherView; later screen changes
    // do not alter the chosen config.
    private val uiConfigDelegate = lazy {
        if (activity != null && ScreenUtil.isPad(activity!!)) {
            CropConfig.TabletConfig()
        } else {
            CropConfig.PhoneConfig()
        }
    }

    // Each lookup returns early when missing, and any exception is only logged, so the overlay can
    // be left partly built.
    override fun initView() {
        val activity = activity ?: return
        val window = activity.window ?: return
        val decorView = window.decorView ?: return
        try {
            val contentView = decorView.findViewById<FrameLayout>(android.R.id.content)
            // Inflated with a null root, so the XML root's layout params are dropped; MATCH_PARENT
            // params are supplied when the view is added below.
            mView = LayoutInflater.from(decorView.context).inflate(R.layout.act_yk_js_crop, null)
            mCropView = mView?.findViewById(R.id.cropView)
            mFrameLoading = mView?.findViewById(R.id.frameLoading)
            mRgType = mView?.findViewById(R.id.rgType)
            mRgType?.setOnCheckedChangeListener(mListener)
            mBtnClose = mView?.findViewById(R.id.btnClose)
            // Close notifies the callback before release(), because release() nulls the callback.
            mBtnClose?.setThrottledClickListener {
                callback?.onClose()
                release()
            }
            mBtnChooseAgain = mView?.findViewById(R.id.btnChooseAgain)
            mBtnChooseAgain?.setThrottledClickListener {
                callback?.onReChoose()
            }
            val ibSmaller = mView?.findViewById<View>(R.id.ibSmaller) //缩小
            ibBigger = mView?.findViewById(R.id.ibBigger) //放大
            val ibReset = mView?.findViewById<View>(R.id.ibReset) //重置
            // An alpha of 0.5 marks a zoom button as at its limit; scale below 1 always re-enables
            // zooming in.
            mCropView?.setOnScaleListener { scale, isScaled ->
                if (scale < 1) {
                    ibBigger?.alpha = 1f
                } else {
                    ibBigger?.alpha = if (isScaled) 1f else 0.5f
                    ibSmaller?.alpha = 1f
                }
            }
            ibSmaller?.setThrottledClickListener { _ ->
                if (status != SHOWING_IMG) {
                    return@setThrottledClickListener
                }
                // A dimmed zoom-out button means the image cannot shrink further, so the tap is
                // ignored.
                if (ibSmaller.alpha == 0.5f) {
                    return@setThrottledClickListener
                }
                // Disabled until scaleImage's completion lambda runs, so repeated taps cannot
                // stack scale animations.
                ibSmaller.isEnabled = false
                // Zooms out by the inverse of the 1.2 zoom-in step, about 0.833; a false result
                // dims this button.
                val scaled = mCropView?.scaleImage(1 / 1.2f) days@{
                    ibSmaller.isEnabled = true
                }
                // scaled is null only when mCropView is null, and then the alphas are left alone.
                if (scaled != null) {
                    ibBigger?.alpha = 1f
                    ibSmaller.alpha = if (scaled) 1f else 0.5f
                }
            }
            ibBigger?.setThrottledClickListener { _ ->
                if (status != SHOWING_IMG) {
                    return@setThrottledClickListener
                }
                ibBigger?.isEnabled = false
                val scaled = mCropView?.scaleImage(1.2f) days@{
                    ibBigger?.isEnabled = true
                }
                if (scaled != null) {
                    ibSmaller?.alpha = 1f
                    ibBigger?.alpha = if (scaled) 1f else 0.5f
                }
            }
            ibReset?.setThrottledClickListener {
                if (status != SHOWING_IMG) {
                    return@setThrottledClickListener
                }
                mCropView?.setAspectRatio()
            }
            mBtnConfirm = mView?.findViewById(R.id.btnComplete) //完成
            mBtnConfirm?.setThrottledClickListener {
                if (status != SHOWING_IMG) {
                    return@setThrottledClickListener
                }
                // Confirm is ignored while the crop view animates, so the crop is never taken
                // mid-animation.
                if (mCropView?.isAnimating == true) {
                    return@setThrottledClickListener
                }
                var data: CroppedBitmapData? = null
                // An exception from croppedData is treated the same as a null result.
                try {
                    data = mCropView?.croppedData
                } catch (e: Exception) {
                    YiKeJSLog.l.e(TAG, "Error getCroppedData:${Log.getStackTraceString(e)}")
                }
                //截图失败处理
                if (data == null) {
                    callback?.onError("图片生成失败")
                    release()
                } else {
                    status = CROPPING
                    showLoading()
                    callback?.onComplete(data)
                }
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            contentView.addView(mView, params)
            initOtherView()
            initCropView()
        } catch (e: Exception) {
            YiKeJSLog.l.e(TAG, "Exception ：${Log.getStackTraceString(e)}")
        }
    }

    //初始化其他的view
    private fun initOtherView() {
        // The cast throws if the close button's parent is not a ConstraintLayout, and initView's
        // catch then stops the rest of setup.
        val paramsClose = mBtnClose?.layoutParams as ConstraintLayout.LayoutParams?
        paramsClose?.height = uiConfig.closeBtnSize
        paramsClose?.width = uiConfig.closeBtnSize
        mBtnClose?.layoutParams = paramsClose
        //再选一次
        mBtnChooseAgain?.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.ratioBtnSize)
        //完成按钮
        mBtnConfirm?.setText(uiConfig.confirmButtonText)
        // The same padding value is used for the left and right sides.
        mBtnConfirm?.setPadding(uiConfig.confirmBtnPddLeft, 0, uiConfig.confirmBtnPddLeft, 0)
        mBtnConfirm?.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.confirmBtnSize)
        //ratio按钮
        for (index in 0 until (mRgType?.childCount ?: 0)) {
            val btn = (mRgType?.getChildAt(index) as RadioButton?)
            btn?.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.ratioBtnSize)
        }
    }

    private fun showLoading(show: Boolean = true) {
        mFrameLoading?.visibility = if (show) View.VISIBLE else View.GONE
    }

    // status is set after updateView so the setter also disables the radio buttons just created.
    override fun show(cropInfo: CropInfo) {
        mCropInfo = cropInfo
        updateView(cropInfo)
        showLoading()
        status = LOADING_PIC
        // threadWork loads the bitmap and mainWork then updates the views from it.
        BackgroundTaskRunner.executeThen(threadWork, mainWork)
    }

    //接口对应的显示内容
    private fun updateView(cropInfo: CropInfo) {
        //修改默认显示的时候
        if (cropInfo.hiddenSize != 0) {
            mCropView?.hidePx(true)
        }
        // Clearing old buttons keeps repeated show() calls from stacking duplicates.
        mRgType?.removeAllViews()
        cropInfo.supportRatio?.forEachIndexed { index, s ->
            val activity = activity ?: return@forEachIndexed
            val mRadioButton = RadioButton(
                ContextThemeWrapper(activity, R.style.FullBtn),
                null,
                0
            )
            mRadioButton.layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // Marking the button checked before addView lets the RadioGroup adopt it as the
            // checked button when it is added.
            if (index == cropInfo.selectedIndex) {
                mRadioButton.isChecked = true
            }
            when {
                TextUtils.equals(s, "full") -> {
                    mRadioButton.id = R.id.yk_crop_rb_full
                    mRadioButton.setText(R.string.yk_js_full_s)
                }
                TextUtils.equals(s, "sudoku") -> {
                    mRadioButton.id = R.id.yk_crop_rb_square
                    mRadioButton.setText(R.string.yk_js_square_nine)
                }
                else -> {//diy
                    mRadioButton.id = R.id.yk_crop_rb_diy
                    mRadioButton.setText(R.string.yk_js_diy)
                }
            }
            mRgType?.addView(mRadioButton)
        }
        // A single option hides the group, but INVISIBLE keeps its space in the layout.
        if (cropInfo.supportRatio?.size == 1) {
            mRgType?.visibility = View.INVISIBLE
        } else {
            mRgType?.visibility = View.VISIBLE
        }
    }

    // Returns to the editable state and hides the loading overlay so the user can confirm again.
    override fun cropFail() {
        status = SHOWING_IMG
        showLoading(false)
    }

    // Bolds the chosen button, then maps its id to an aspect ratio; ids that match no case change
    // nothing.
    private val mListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        setButtonTextType(checkedId)
        when (checkedId) {
            R.id.yk_crop_rb_full -> {
                mCropView?.setAspectRatio(AspectRatio.ASPECT_FULL_FIX)
            }
            R.id.yk_crop_rb_square -> {//9格
                mCropView?.setAspectRatio(AspectRatio.ASPECT_NINE)
            }
            R.id.yk_crop_rb_diy -> {
                mCropView?.setAspectRatio(AspectRatio.ASPECT_FREE)
            }
        }
    }

    // Runs after uiConfigDelegate and mListener, which are declared above; threadWork and mainWork
    // are declared below and are not yet initialized here.
    init {
        initView()
    }

    private fun initCropView() {
        mCropView?.setMarginInPixelSize(uiConfig.margin)
        mCropView?.theme = CroppyTheme.default_()
    }

    // Setting NONE first disables the ratio controls, and cancelling both tasks keeps mainWork
    // from calling back after teardown; activity is kept.
    override fun release() {
        status = NONE
        mRgType?.setOnCheckedChangeListener(null)
        if (mView != null && mView?.parent != null) {
            val parent = mView?.parent as ViewGroup
            parent.removeView(mView)
        }
        mBitmap = null
        BackgroundTaskRunner.cancel(threadWork)
        BackgroundTaskRunner.cancel(mainWork)
        mView = null
        callback = null
    }

    companion object {
        const val TAG = "CropViewImpl"
        /**
         * No状态
         */
        const val NONE = 0

        /**
         * 加载状态
         */
        const val LOADING_PIC = 1

        /**
         * 显示状态
         */
        const val SHOWING_IMG = 2

        /**
         * 裁切状态
         */
        const val CROPPING = 3

        /**
         * Source retention means the annotation only guides lint and does not exist at runtime.
         */
        @IntDef(NONE, LOADING_PIC, SHOWING_IMG, CROPPING)
        @Retention(AnnotationRetention.SOURCE)
        annotation class CropStatus
    }

    private fun setButtonTextType(i: Int) {
        for (index in 0 until (mRgType?.childCount ?: 0)) {
            val btn = (mRgType?.getChildAt(index) as RadioButton?) ?: continue
            if (btn.id == i) { //设置选中时字体加粗
                btn.typeface = Typeface.DEFAULT_BOLD
            } else {
                btn.typeface = Typeface.DEFAULT
            }
        }
    }

    // A missing uri or activity returns without loading, and a resize exception is only logged;
    // mBitmap keeps its previous value in both cases.
    private val threadWork = object : WorkTask() {
        override fun work() {
            val uri = mCropInfo?.uri ?: return
            val activity = activity ?: return
            try {
                mBitmap = BitmapUtils.INSTANCE.resize(uri, activity)
            } catch (e: Exception) {
                YiKeJSLog.l.e(TAG, "resize异常：${Log.getStackTraceString(e)}")
            }
        }
    }

    // When no bitmap is present, it reports an error and releases instead of showing the image.
    private val mainWork = object : WorkTask() {
        override fun work() {
            showLoading(false)
            if (mBitmap?.bitmap == null) {
                callback?.onError("获取图片错误")
                release()
                return
            }
            // Set before setBitmap so zoom and confirm are accepted from then on.
            status = SHOWING_IMG
            ibBigger?.alpha = 1f
            // Falls back to 320 by 240 when CropInfo carries no maximum size.
            mCropView?.setBitmap(
                mBitmap?.bitmap!!,
                (mCropInfo?.maxWidth ?: 320f).toFloat(),
                (mCropInfo?.maxHeight ?: 240f).toFloat()
            )
            // The no-argument call is the same one the reset button uses, applied here to the
            // freshly set bitmap.
            mCropView?.setAspectRatio()
        }
    }
}
