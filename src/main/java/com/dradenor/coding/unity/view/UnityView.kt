/*
 * Inflates a phone or tablet layout for a step-by-step building screen, forwards its button clicks
 * to `pluginInterface`, and moves the screen through three states: FirstStep, then SampleStep,
 * then PackingStep. `show()` attaches the view to `viewGroup`, drops any pending delayed callbacks
 * and returns to FirstStep. The start button moves to SampleStep and posts the switch to
 * PackingStep after `SHOW_TIME`. Each `setState` call updates which view groups are visible,
 * renders content from `configInfo` and then notifies the plugin. The part list is set up lazily,
 * and preview bitmaps fetched with Glide are kept in a small `LruCache` until `release()`.
 */
package com.dradenor.coding.unity.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.collection.LruCache
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradenor.coding.unity.R
import com.dradenor.coding.unity.dialog.RebuildHandle
import com.dradenor.coding.unity.model.ConfigInfo
import com.dradenor.coding.unity.plugin.PluginInterface
import com.dradenor.coding.unity.util.FormatUtil
import com.dradenor.coding.unity.util.SizeUtil
import com.dradenor.coding.unity.util.UnityLog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener

/**
 * 搭建视图
 */
class UnityView(
    val activity: Activity,
    private var viewGroup: ViewGroup,
    private var configInfo: ConfigInfo?,
    var pluginInterface: PluginInterface?
) : IUnityView {
    companion object {
        private const val TAG = "UnityView"
        /**
         * With androidx `LruCache` the default `sizeOf` is 1, so this limit means at most 8
         * bitmaps, and the least recently used one is evicted first.
         */
        private const val CACHE_IMAGE_SIZE = 8
        private const val SHOW_TIME = 2000L // 点击开始搭建按钮后显示示意图及切换第一步的时间
    }
    /**
     * Every lazy lookup resolves against `view`, which `init` assigns before any of them is read.
     * Touching one earlier would fail, because `view` is `lateinit`.
     */
    private val backBtn: ImageButton by lazy { view.findViewById<ImageButton>(R.id.ibBack) }
    private val constraint169: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.constraint169) }
    private val groupFirstPage: Group by lazy { view.findViewById<Group>(R.id.groupFirstPage) }
    private val tvTitle: TextView by lazy { view.findViewById<TextView>(R.id.tvTitle) }
    private val ivPartList: RecyclingImageView by lazy { view.findViewById<RecyclingImageView>(R.id.ivPartList) }
    private val tvStartBuild: View by lazy { view.findViewById<View>(R.id.tvStartBuild) }
    private val ivSampleImage: RecyclingImageView by lazy { view.findViewById<RecyclingImageView>(R.id.ivSampleImage) }
    private val tvReBuild: TextView by lazy { view.findViewById<TextView>(R.id.tvReBuild) }
    private val tvCurPart: View by lazy { view.findViewById<View>(R.id.tvCurPart) }
    private val btnPre: View by lazy { view.findViewById<View>(R.id.btnPre) }
    private val btnPlay: View by lazy { view.findViewById<View>(R.id.btnPlay) }
    private val btnNext: View by lazy { view.findViewById<View>(R.id.btnNext) }
    private val rvPartList: RecyclerView by lazy { view.findViewById<RecyclerView>(R.id.rvPartList) }
    private val groupPacking: Group by lazy { view.findViewById<Group>(R.id.groupPacking) }
    private val frameVideoParent: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.frameVideoParent) }
    private val frameVideo: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.frameVideo) }
    private val tvStepCurr: TextView by lazy { view.findViewById<TextView>(R.id.tvStepCurr) }
    private val tvStepTotal: TextView by lazy { view.findViewById<TextView>(R.id.tvStepTotal) }
    private val ivFrameImage: RecyclingImageView by lazy { view.findViewById<RecyclingImageView>(R.id.ivFrameImage) }

    private val tvBuildComplete: TextView by lazy { view.findViewById<TextView>(R.id.tvBuildComplete) }
    /**
     * Bound to the main looper, so the delayed switch to PackingStep runs on the UI thread.
     * `show()` and `release()` clear its queue.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * One adapter is shared by `initRV` and `updatePartList`, so part data can be pushed before
     * the list is first shown.
     */
    private var adapter: PartAdapter = PartAdapter()
    /**
     * Only one dialog is kept. The previous dialog is released before a new one is created.
     */
    private var dialog: RebuildHandle? = null

    /**
     * `onStateChanged` reads this field, so it must be assigned before that call; see `setState`.
     */
    private var state: State = State.FirstStep.INSTANCE
    private var isTablet = false // 是否平板分辨率
    /**
     * Keyed by the frame's `image` name, not by the URL that was loaded.
     */
    private var lastBitmap = LruCache<String, Bitmap>(CACHE_IMAGE_SIZE)

    private lateinit var view: View

    init {
        // Decides the layout file, the corner radius in `initRVRound` and the margins in
        // `updateRVLayout`.
        isTablet = ScreenUtil.isTablet(activity)
        // Inflated with no parent, so the view stays detached until `show()` adds it to
        // `viewGroup`.
        view = LayoutInflater.from(activity).inflate(
            if (isTablet) R.layout.code_unity_main_pad else R.layout.code_unity_main,
            null
        )

        // An empty string is passed when there is no `configInfo`.
        adapter.setBasePath(configInfo?.basePath ?: "")
        backBtn.setFastClickListener {
            dialog?.release()
            dialog = RebuildHandle()
            dialog?.show(activity, object : OnDialogBtnClickListener {
                override fun onConfirmClick() {
                    pluginInterface?.onConfirmBack()
                }
                override fun onCancelClick() {
                }
            }, "确认要离开教室吗？", "离开后会中断你的学习哦")
        }

        // The plugin is notified first, then SampleStep shows the sample image. PackingStep
        // follows 2000 ms later unless `show()` or `release()` clears the handler in between.
        tvStartBuild.setFastClickListener {
            pluginInterface?.onClickStartBuild()
            setState(State.SampleStep.INSTANCE)
            handler.postDelayed({
                    setState(State.PackingStep.INSTANCE)
            }, SHOW_TIME)
        }

        // This dialog is shown without the custom title and message texts that the back dialog
        // passes.
        tvReBuild.setFastClickListener {
            dialog?.release()
            dialog = RebuildHandle()
            dialog?.show(activity, object : OnDialogBtnClickListener {
                override fun onConfirmClick() {
                    UnityLog.l.d("RebuildDialog", "确认重新搭建")
                    pluginInterface?.onReBuild()
                }
                override fun onCancelClick() {
                }
            })
        }

        // Toggles the part list. `initRV` runs first so the adapter exists before the list is
        // shown. When the list opens, it lists the parts of `nextFrame` if one exists, otherwise
        // those of `currentFrame`. The new visibility is passed to the plugin.
        tvCurPart.setFastClickListener {
            initRV()
            val b = if (rvPartList.isVisible) {
                rvPartList.gone()
                false
            } else {
                rvPartList.visible()
                val dto = configInfo?.nextFrame ?: configInfo?.currentFrame
                updatePartList(dto)
                true
            }
            pluginInterface?.onCurrentPartClick(b)
        }

        btnPre.setFastClickListener {
            pluginInterface?.onPre()
        }

        btnPlay.setFastClickListener {
          pluginInterface?.play()
        }

        btnNext.setFastClickListener {
            pluginInterface?.onNext()
        }

        tvBuildComplete.setFastClickListener{
            pluginInterface?.buildComplete()
        }
    }

    private fun initRV() {
        // Having an adapter marks the list as already set up, so this setup runs only once per
        // `UnityView`.
        if(rvPartList.adapter == null){
            rvPartList.adapter = adapter
            rvPartList.layoutManager = WrapContentLinearLayoutManager(activity)
            rvPartList.itemAnimator = null
            rvPartList.addItemDecoration(PartItemDecoration(6))
            (rvPartList.itemAnimator)?.changeDuration = 0 // 取消刷新动画
            (rvPartList.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
            // 设置圆角
            initRVRound()
        }
    }

    /**
     * A null frame leaves the list unchanged. A frame with null `parts` clears the list by passing
     * an empty list.
     */
    private fun updatePartList(
        dto: ConfigInfo.FramesDTO?
    ) {
        if(dto != null){
            if(dto.parts == null){
                adapter.noti(arrayListOf())
            }else{
                adapter.noti(dto.parts!!)
            }
        }
    }

    /**
     * The plugin hears about the change only after the views have been updated for the new state.
     */
    private fun setState(state: State) {
        this.state = state
        onStateChanged()
        pluginInterface?.onStateChanged(this.state)
    }

    override fun show(){
        // Detaching from any earlier parent first keeps `addView` from throwing
        // `IllegalStateException` when `show()` is called again.
        if (view.parent !=null){
            try {
                (view.parent as ViewGroup).removeView(view)
            }catch (e: Exception){

            }
        }
        // Sizes the 16:9 container to the video display area before the view is attached.
        setViewSize(constraint169)
        viewGroup.addView(view)
        // Drops a PackingStep switch still pending from an earlier start click, so a re-shown view
        // stays on FirstStep.
        handler.removeCallbacksAndMessages(null)
        setState(State.FirstStep.INSTANCE)
    }

    private fun initRVRound() {
        // Posted so the work runs after the list has been laid out. `getOutline` reads the current
        // width and height each time the outline is queried, and the radius is 12 dp on tablets
        // and 16 dp on phones.
        rvPartList.post {
            val radius = ScreenUtil.dp2px(if (isTablet) 12.0F else 16.0F).toFloat()
            rvPartList.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            rvPartList.clipToOutline = true
        }
    }

    /**
     * Returns the inner `frameVideo`, not its parent container.
     */
    override fun getVideoParentView(): FrameLayout {
        return frameVideo
    }

    private fun onStateChanged(){
        // In the first two states `groupPacking` is made invisible rather than gone, so it still
        // takes up its layout space.
        when(state){
            State.FirstStep.INSTANCE -> {
                groupFirstPage.visible()
                ivSampleImage.gone()
                groupPacking.invisible()
                renderFirstStep()
            }
            State.SampleStep.INSTANCE -> {
                groupFirstPage.gone()
                ivSampleImage.visible()
                groupPacking.invisible()
                renderSampleStep()
                // Entering SampleStep also loads the frame preview and refreshes the step display.
                loadPreviewImage(true)
            }
            State.PackingStep.INSTANCE -> {
                groupFirstPage.gone()
                ivSampleImage.gone()
                groupPacking.visible()
                renderPackingStep()
                // PackingStep always opens with the part list showing the parts of the current
                // frame.
                rvPartList.visible()
                initRV()
                updatePartList(configInfo?.currentFrame)
            }
        }
    }

    private fun renderPackingStep(){
        // Prefixed with "/" so it reads after `tvStepCurr`; with `count` 10 the text is "/"
        // followed by `getStepString(10)`. Nothing changes when `count` is null.
        configInfo?.count?.let {
            tvStepTotal.text = "/${FormatUtil.INSTANCE.getStepString(it)}" }
    }

    private fun setViewSize(view: View){
        val rect = SizeUtil.INSTANCE.getVideoDisplayArea()
        val params = view.layoutParams
        // Copies the display area's size onto the layout params. Assigning them back requests a
        // new layout.
        params.width = rect.width
        params.height = rect.height
        view.layoutParams = params
    }

    override fun updateStep(current: Boolean) {
        configInfo?.apply {
            // Steps are zero-based in `configInfo` and shown one-based, so `currentStep` 2
            // displays `getStepString(3)`.
            tvStepCurr.text = FormatUtil.INSTANCE.getStepString(if(current) currentStep + 1 else nextStepInt + 1)
        }
        val dto = if(current) configInfo?.currentFrame else configInfo?.nextFrame
        updatePartList(dto)
    }

    override fun showCompleteBtn() {
        // Ignored outside PackingStep, because the list margin below only makes sense there.
        if(state != State.PackingStep.INSTANCE){
            return
        }
        tvBuildComplete.visible()
        updateRVLayout(tvBuildComplete.isVisible)
    }

    private fun updateRVLayout(large: Boolean = false) {
        val params = rvPartList.layoutParams as ConstraintLayout.LayoutParams
        // Leaves room for the complete button: 79 dp on tablets and 58 dp on phones, otherwise 16
        // dp and 12 dp.
        params.bottomMargin =  if (isTablet) {
            if (large) ScreenUtil.dp2px(79.0F)
            else ScreenUtil.dp2px(16.0F)
            } else {
                if (large) ScreenUtil.dp2px(58.0F)
                else ScreenUtil.dp2px(12.0F)
            }
        rvPartList.layoutParams = params
        // The list's size changes, so the rounded outline is set again after the next layout.
        initRVRound()
    }

    override fun loadPreviewImage(bo: Boolean) {
        if(bo){
            configInfo?.let { configInfo ->
                val url = configInfo.showingImage ?: return
                val frame = configInfo.currentFrame ?: return
                UnityLog.l.d(TAG, " 第${configInfo.currentStep + 1}步 加载预览图：${frame.image}")
                // A cache hit shows the bitmap at once. Otherwise Glide fetches `showingImage` and
                // caches the result under `frame.image`.
                getCacheBitmap(frame.image)?.let {
                    ivFrameImage.setImageBitmap(it)
                    ivFrameImage.visibility = View.VISIBLE
                } ?: run {
                    Glide.with(activity)
                        .asBitmap()
                        .load(url)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                glideAnimation: Transition<in Bitmap>?
                            ) {
                                // Skips updating views and the cache if the activity is already
                                // finishing when the bitmap arrives.
                                if (activity.isFinishing) {
                                    return
                                }
                                ivFrameImage.setImageBitmap(resource)
                                ivFrameImage.visibility = View.VISIBLE
                                // A frame with no `image` name is shown but never cached.
                                frame.image?.let { lastBitmap.put(it, resource) }
                            }

                            override fun onLoadCleared(drawable: Drawable?) {
                            }
                        })
                }
            }
            // Runs when `configInfo` is null as well, refreshing the step label and part list
            // after the image has been shown or requested.
            updateStep()
        } else {
            UnityLog.l.d(TAG, "隐藏预览图")
            ivFrameImage.visibility = View.GONE
        }
    }

    private fun getCacheBitmap(s: String?): Bitmap?{
        // The cache's key type is non-null, so a null name is answered as a miss.
        if(s==null) return null
        return lastBitmap.get(s)
    }

    private fun renderSampleStep(){
        // Nothing is loaded when `configInfo` is null; the same holds for `renderFirstStep`.
        configInfo?.apply {
            Glide.with(activity)
                .load(getAbsPath(this.model))
                .into(ivSampleImage)
        }
    }

    private fun renderFirstStep(){
        configInfo?.apply {
            tvTitle.text = project
            Glide.with(activity)
                .load(getAbsPath(inventory))
                .into(ivPartList)
        }
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun release() {
        // Clears cached bitmaps and pending callbacks before detaching the view, so a delayed
        // state switch cannot fire on a released view.
        lastBitmap.evictAll()
        handler.removeCallbacksAndMessages(null)
        viewGroup.removeView(view)
        dialog?.release()
    }

    // 初始化当前步数
    override fun initialStep(step: Int) {
        // Sets the step only; no label or list is refreshed until `updateStep` runs.
        configInfo?.currentStep = step
    }

    override fun updateBtn(preBtn: Boolean, playBtn: Boolean, nextBtn: Boolean, rebuild: Boolean) {
        // The plugin drives these four enabled states; this view never changes them itself.
        btnPre.isEnabled = preBtn
        btnPlay.isEnabled = playBtn
        btnNext.isEnabled = nextBtn
        tvReBuild.isEnabled = rebuild
    }
}
