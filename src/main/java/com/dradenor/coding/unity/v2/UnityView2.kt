/*
 * Drives a three-stage build-guide screen inflated into a host ViewGroup: a project summary, a
 * short loading cover, then a step-by-step player with a seek bar, part list, preview image and
 * overlay layers. show() attaches the view and calls setState, which redraws through
 * onStateChanged and then reports the new state to pluginInterface. The sample stage posts a
 * two-second delayed switch into the packing stage. In the packing stage, seek bar progress drives
 * the current step: each change updates configInfo, buttons, thumb text, tips and parts, and saves
 * progress and unlock state through UnityCacheManager. Preview bitmaps are shared through a small
 * LRU cache keyed by frame image path, and release() cancels pending work and tears down layers
 * and shared managers.
 */
package com.dradenor.coding.unity.v2

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.collection.LruCache
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syronix.airclass.services.ServiceManager
import com.dradenor.coding.unity.IAi3dService
import com.dradenor.coding.unity.R
import com.dradenor.coding.unity.dialog.RebuildHandle
import com.dradenor.coding.unity.model.ConfigInfo
import com.dradenor.coding.unity.util.SizeUtil
import com.dradenor.coding.unity.util.UnityLog
import com.dradenor.coding.unity.v2.adapter.PartAdapter2
import com.dradenor.coding.unity.v2.layer.AlertView
import com.dradenor.coding.unity.v2.layer.BuildSuccessView
import com.dradenor.coding.unity.v2.layer.ILayerListener
import com.dradenor.coding.unity.v2.layer.ILayerView
import com.dradenor.coding.unity.v2.layer.TipsView
import com.dradenor.coding.unity.v2.listener.OnSeekBarTouchListener
import com.dradenor.coding.unity.v2.listener.PartDialogListener
import com.dradenor.coding.unity.v2.manager.SoundManager
import com.dradenor.coding.unity.v2.manager.UnityCacheManager
import com.dradenor.coding.unity.v2.view.HollowProgressBar
import com.dradenor.coding.unity.v2.view.UnitySeekBar
import com.dradenor.coding.unity.view.PartItemDecoration
import com.dradenor.coding.unity.view.State
import com.dradenor.coding.unity.view.WrapContentLinearLayoutManager

/**
 * configInfo is the per-project data source; most render and update paths do nothing when it is
 * null, while pluginInterface receives click, playback and state callbacks.
 */
class UnityView2(val activity: Activity, private var viewGroup: ViewGroup, private var configInfo: ConfigInfo?, var pluginInterface: PluginInterface2?)  : IUnityView2 {

    companion object {
        private const val TAG = "UnitView2"
        /**
         * Maximum entry count of lastBitmap; with LruCache's default entry sizing each bitmap
         * counts as one, so at most 8 bitmaps are kept.
         */
        private const val CACHE_IMAGE_SIZE = 8
    }
    /**
     * Chooses the layout, the top icon bounds, the part list corner radius and the success layer
     * mode.
     */
    private var isTablet = ScreenUtil.isTablet(activity)
    /**
     * Inflated without a parent so show() can attach it later; every lazy view below is looked up
     * in this tree.
     */
    private var view: View = LayoutInflater.from(activity).inflate(if (isTablet) R.layout.code2_unity_main_pad else R.layout.code2_unity_main, null)
    /**
     * The three layer views are rebuilt by initLayerView each time the seek view is initialised.
     */
    private var alertView: ILayerView? = null
    private var tipsView: ILayerView? = null
    private var buildSuccessView: ILayerView? = null
    /**
     * Released and replaced on every back click, so only one confirm dialog is held at a time.
     */
    private var dialog: RebuildHandle? = null
    private var unityPartDialog: UnityPartDialog? = null;
    private var guideAnimator: ObjectAnimator? = null

    // view
    private val backBtn by lazy { view.findViewById<ImageButton>(R.id.btn_unity_back) }  // 返回按钮
    private val constraint169 by lazy { view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.constraint169) }  // 主背景
    private val menuBtn by lazy { view.findViewById<ImageButton>(R.id.btn_unity_menu) }  // 菜单按钮
    private val tvProjectTitle by lazy { view.findViewById<TextView>(R.id.tv_unity_home_title) }  // 标题
    private val ivModel by lazy { view.findViewById<RecyclingImageView>(R.id.iv_unity_home_model) }  // 模型
    private val tvStepNums by lazy { view.findViewById<TextView>(R.id.tv_step_nums) }  // 步骤数
    private val tvPartTypeNums by lazy { view.findViewById<TextView>(R.id.tv_part_type_nums) }  // 零件类型数
    private val tvPartNums by lazy { view.findViewById<TextView>(R.id.tv_part_nums) }  // 零件数量
    private val btnUnityPartList by lazy { view.findViewById<TextView>(R.id.btn_unity_part_list) }  // 零件列表按钮
    private val btnStartBuild by lazy { view.findViewById<TextView>(R.id.btn_unity_build) }  // 开始搭建按钮
    private val unityStep1Layout by lazy { view.findViewById<androidx.constraintlayout.widget.Group>(R.id.unity_step1_layout) }  // step1 布局
    private val unityStep2Layout by lazy { view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.unity_step2_layout) }  // step2 布局
    private val unityStep3Layout by lazy { view.findViewById<androidx.constraintlayout.widget.Group>(R.id.unity_step3_layout) }  // step3 布局
    private val ivLoadingCover by lazy { view.findViewById<RecyclingImageView>(R.id.iv_unity_loading_cover) }  // 加载中封面
    private val seekbar by lazy { view.findViewById<UnitySeekBar>(R.id.unity_seek_bar) }  // 进度条
    private val unitySeekBarLayer by lazy { view.findViewById<HollowProgressBar>(R.id.unity_seek_bar_layer) }  // 进度条覆盖层（用来显示锁）
    private val tvSeekThumb by lazy { view.findViewById<TextView>(R.id.tv_unity_seek_progress) }  // 进度条上显示步骤的TextView
    private val tvSeekToast by lazy { view.findViewById<TextView>(R.id.unity_step3_seek_toast) }  // 进度条上方显示的Toast

    private val tvStep3PartList by lazy { view.findViewById<TextView>(R.id.tv_step3_part_list) } // 样例零件列表按钮
    private val tvStep3CurrentPart by lazy { view.findViewById<TextView>(R.id.tv_step3_current_part) } // 当前零件列表按钮
    private val rvPartList by lazy { view.findViewById<RecyclerView>(R.id.rv_step3_part_list) } // 当前步骤下的零件列表

    // 预览图
    private val ivFrameImage by lazy { view.findViewById<RecyclingImageView>(R.id.iv_frame_image) }
    // 视频播放区域
    private val frameVideo by lazy { view.findViewById<FrameLayout>(R.id.frame_video) }
    private val tvStep3Next by lazy { view.findViewById<TextView>(R.id.tv_step3_next) }  // 下一步
    private val ivGuide by lazy { view.findViewById<RecyclingImageView>(R.id.iv_step3_guide) }  // 引导图
    private val liPreView by lazy { view.findViewById<LinearLayout>(R.id.li_step3_pre_view) }  // 上一步
    private val liNextView by lazy { view.findViewById<LinearLayout>(R.id.li_step3_next_view) }  // 下一步
    private val tvStep3Complete by lazy { view.findViewById<RecyclingImageView>(R.id.iv_step3_complete) }  // 完成 icon
    private val tvStep3NextArrow by lazy { view.findViewById<RecyclingImageView>(R.id.tv_step3_next_arrow) }  // 下一步 icon
    private val step3Replay by lazy { view.findViewById<FrameLayout>(R.id.step3_replay) }  // 重播按钮

    private val alertLayout by lazy { view.findViewById<ConstraintLayout>(R.id.unity_alert) }  // 弹窗布局
    private val tipsLayout by lazy { view.findViewById<LinearLayout>(R.id.li_tips_view) }  // 气泡布局
    private val buildSuccessLayout by lazy { view.findViewById<ConstraintLayout>(R.id.unity_build_success) }  // 搭建成功布局
    /**
     * Main-looper handler used for the delayed stage switch; release() clears all its callbacks.
     */
    private val handler = Handler(android.os.Looper.getMainLooper())
    /**
     * Single adapter reused by the part list once initRV attaches it.
     */
    private val adapter = PartAdapter2()

    // 当前最大进度
    private var maxProgress = 30
    // 当前状态
    private var state: State = State.FirstStep.INSTANCE
    // 拖动时起始当前步骤
    private var clickStep = 0
    // 是否正在拖动(用户拖动进度条产生的进度变化)
    private var isDragSeek: Boolean = false
    // 每一步在进度条上所占的宽度
    private var moveSpace = 0f

    // 含返回\上下步骤，操作灵敏度高 需要记忆图片
    private var lastBitmap = LruCache<String, Bitmap>(CACHE_IMAGE_SIZE)
    init {
        // Falls back to an empty base path when no config is present.
        adapter.basePath = configInfo?.basePath ?: ""
        SoundManager.INSTANCE.setSoundClickListener(backBtn) {
            dialog?.release()
            dialog = RebuildHandle()
            // The listener receives this view so the confirm result can act on it.
            dialog?.show(activity, UnityView2ConfirmListener(this), "确认要离开教室吗？", "离开后会中断你的学习哦")
        }

        SoundManager.INSTANCE.setSoundClickListener(btnUnityPartList) {
            showPartListDialog(it, true)
        }

        // top 适配
        adapteTopButton()

        SoundManager.INSTANCE.setSoundClickListener(tvStep3PartList) {
            showPartListDialog(it,false)
        }
        // 开始搭建
        SoundManager.INSTANCE.setSoundClickListener(btnStartBuild) {
            startBuild()
        }
        SoundManager.INSTANCE.setSoundClickListener(menuBtn) {
            // The service lookup may return null, in which case only the plugin callback runs.
            ServiceManager.getInstance().getService(IAi3dService::class.java)?.showMenu(true)
            pluginInterface?.onClickMenu()
        }
        SoundManager.INSTANCE.setSoundClickListener(tvStep3CurrentPart) {
            // Toggles the part list; contents are refreshed only when opening, and the plugin is
            // told whether it ended up shown.
            var isShow=false
            initRV()
            if (rvPartList.visibility != View.VISIBLE) {
                rvPartList.visibility = View.VISIBLE
                updatePartList(configInfo?.currentFrame)
                isShow=true
            } else {
                rvPartList.visibility = View.GONE
            }
            pluginInterface?.onClickCurrentPart(isShow)
        }
        SoundManager.INSTANCE.setSoundClickListener(liPreView) {
            // On the first step the plugin is not called and only a toast is shown.
            if (configInfo?.isFirst == true) {
                ToastUtils.showToast("当前已经是第一步哦")
                return@setSoundClickListener
            }
            pluginInterface?.onPre()
            // Buttons and seek bar are refreshed from configInfo.currentStep after onPre returns,
            // so they follow any step change made during that call.
            updateButton(configInfo?.currentStep ?: 0)
            updateProgress()
        }
        SoundManager.INSTANCE.setSoundClickListener(liNextView) {
            // On the last step, next means completion: the success layer shows, tips are destroyed
            // and the saved complete flag makes the next session restart from step 0.
            if (configInfo?.isLast == true) {
                buildSuccessView?.show()
                tipsView?.destroy()
                UnityCacheManager.INSTANCE.saveCompleteStatus(true)
                pluginInterface?.onClickComplete()
            } else {
                pluginInterface?.onNext()
                // The alert check runs after onNext so it uses the new step; changeLayerWidth then
                // shrinks the lock overlay to match.
                showAlert(configInfo?.currentStep ?: 0)
                updateButton(configInfo?.currentStep ?: 0)
                updateProgress()
                changeLayerWidth(configInfo?.currentStep ?: 0)
            }
        }
        SoundManager.INSTANCE.setSoundClickListener(step3Replay) {
            pluginInterface?.replay()
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so each tablet icon gets explicit 24dp by
     * 24dp bounds.
     */
    private fun adapteTopButton() {
        if (isTablet) {
            activity.resources.getDrawable(R.drawable.coding2_step3_sample_icon).apply { setBounds(0,0,ScreenUtil.dp2px(24f),ScreenUtil.dp2px(24f)) }.let {
                tvStep3PartList.setCompoundDrawables(it,null,null,null)
            }
            activity.resources.getDrawable(R.drawable.coding2_step3_sample2_icon).apply { setBounds(0,0,ScreenUtil.dp2px(24f),ScreenUtil.dp2px(24f)) }.let {
                tvStep3CurrentPart.setCompoundDrawables(it,null,null,null)
            }
        }
    }

    /**
     * 显示零件列表
     * @param isPartList 是否是零件列表，样例零件列表为false
     */
    private fun showPartListDialog(view:View,isPartList:Boolean) {
        unityPartDialog = UnityPartDialog().also {
            it.initWindow(activity, isTablet, isPartList, view, configInfo)
        }
        unityPartDialog?.partDialogListener = object :PartDialogListener{
            override fun onBuild() {
                startBuild()
            }
        }
        unityPartDialog?.show()

        if (isPartList) {
            pluginInterface?.onClickPartList()
        } else {
            pluginInterface?.onClickTargetPartList()
        }
    }

    //引导动画
    private fun startGuideAnimation() {
        // Cancelling first keeps repeated arrivals at the last step from stacking animators; the
        // icon then bobs 0 to 20 to 0 px every 800 ms forever.
        guideAnimator?.cancel()
        guideAnimator = null

        guideAnimator =
            ObjectAnimator.ofFloat(ivGuide, "translationY", 0f, 20f, 0f)
        guideAnimator?.duration = 800
        guideAnimator?.interpolator = LinearInterpolator()
        guideAnimator?.repeatCount = ValueAnimator.INFINITE
        guideAnimator?.repeatMode = ValueAnimator.REVERSE
        guideAnimator?.start()
    }

    // 当前step改变调用这个方法
    private fun updateButton(currentStep: Int) {
        when (currentStep) {
            0 -> {
                liPreView.alpha = 0.6f
                step3Replay.alpha = 0.6f
                // Replay is disabled only on step 0; every other step enables it.
                step3Replay.isEnabled = false
                tvStep3Next.setText("下一步")
                ivGuide.visibility = View.GONE
                tvStep3Complete.visibility = View.GONE
                tvStep3NextArrow.visibility = View.VISIBLE
            }
            maxProgress -> {
                liPreView.alpha = 1f
                step3Replay.alpha = 1f
                step3Replay.isEnabled = true
                tvStep3Next.setText("完成")
                tvStep3Complete.visibility = View.VISIBLE
                tvStep3NextArrow.visibility = View.GONE
                ivGuide.visibility = View.VISIBLE
                startGuideAnimation()
            }
            else -> {
                liPreView.alpha = 1f
                step3Replay.alpha = 1f
                step3Replay.isEnabled = true
                tvStep3Next.setText("下一步")
                ivGuide.visibility = View.GONE
                tvStep3Complete.visibility = View.GONE
                tvStep3NextArrow.visibility = View.VISIBLE
            }
        }
    }

    private fun startBuild() {
        pluginInterface?.onClickStartBuild()
        // Moving to SampleStep shows the loading cover, which later advances to the packing stage.
        this.setState(State.SampleStep.INSTANCE)
    }

    private fun initRV() {
        // The null-adapter guard makes setup run once, so the decoration and outline are not added
        // twice across the two callers.
        if (rvPartList.adapter == null) {
            rvPartList.adapter = adapter
            rvPartList.setLayoutManager(WrapContentLinearLayoutManager(activity))
            rvPartList.itemAnimator = null
            rvPartList.addItemDecoration(PartItemDecoration(8))
            rvPartList.itemAnimator?.changeDuration = 0
            (rvPartList.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
            initRVRound()
        }
    }
    /***
     * 设置rv的圆角
     */
    private fun initRVRound() {
        // Posted so the outline is set after layout; getOutline reads the view's size at each
        // query, with a 12dp tablet or 16dp phone radius.
        rvPartList.post {
            val radius = ScreenUtil.dp2px(if (isTablet) 12f else 16f).toFloat()
            rvPartList.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius)
                }
            }
            rvPartList.clipToOutline = true
        }
    }

    private fun updatePartList(dto:ConfigInfo.FramesDTO?){
        // A null frame leaves the list unchanged, while a frame without parts clears it.
        if (dto != null) {
            if (dto.parts != null) {
                adapter.noti(dto.parts)
            } else {
                adapter.noti(mutableListOf())
            }
        }
    }


    private fun updateProgress() {
        // Setting progress fires onProgressChanged only when the value differs, which then
        // performs all per-step updates.
        seekbar.progress=configInfo?.currentStep ?: 0
    }
    /**
     * 更新搭建预览图 Frame中图片信息
     * @param currentStep 用户完成的步骤
     */
    private fun updateFrameImage(currentStep: Int) {
        // Always moves configInfo to the step, but the preview image is reloaded only while the
        // user is dragging.
        configInfo?.updateStep(currentStep)
        if (isDragSeek) {
            loadPreviewImage(true)
        }
    }


    /**
     * Centres the step label over the thumb and clamps it inside the track, e.g. progress 15 of 30
     * on a 600 px track with a 60 px label gives 300 - 30 = 270; progress 30 gives 570, clamped to
     * 540.
     */
    private fun updateTextPosition(progress: Int) {
        // Guards against division by zero when there is only one step.
        val progressF = if (maxProgress > 0) progress.toFloat() / maxProgress else 0f
        // 进度条宽度(seekbar的宽度 - seekbar左右两侧的padding)
        val seekBarWidth = seekbar.width - seekbar.paddingStart - seekbar.paddingEnd
        val textViewWidth = tvSeekThumb.width
        // textview不可见的时的宽度可能为0
        if (textViewWidth <= 0) {
            return
        }
        // TextView 左侧 - seek bar左侧
        var xOffset = progressF * seekBarWidth - textViewWidth / 2
        xOffset = xOffset.coerceIn(0f, (seekBarWidth - textViewWidth).toFloat())


        // Converts the track-relative offset into the parent's coordinates by adding the seek
        // bar's own x and start padding.
        val newPos = seekbar.x + seekbar.paddingStart + xOffset
        if(progress == maxProgress) {
            // At the last step the label is shifted 2 px further right.
            tvSeekThumb.x = (newPos + 2)
        }else{
            tvSeekThumb.x = (newPos)
        }
    }

    /**
     * Detaches the view from any earlier parent, ignoring failures, sizes the root to the video
     * area, attaches it and restarts at the first stage.
     */
    override fun show() {
        if (view.parent != null) {
            try {
                (view.parent as ViewGroup).removeView(view)
            } catch (e: Exception) {
            }
        }
        setViewSize(constraint169)
        this.viewGroup.addView(view)
        setState(State.FirstStep.INSTANCE)
    }

    private fun setViewSize(view: View){
        // Matches the root container to the video display area reported by SizeUtil; the view must
        // already have layout params.
        val rect = SizeUtil.INSTANCE.getVideoDisplayArea()
        val params = view.layoutParams
        params.width = rect.width
        params.height = rect.height
        view.layoutParams = params
    }

    /**
     * Views are redrawn before the plugin is notified, so the callback sees the screen already in
     * the new stage.
     */
    private fun setState(state: State) {
        this.state = state
        onStateChanged()
        this.pluginInterface?.onStateChanged(this.state)
    }

    /**
     * Only the three known stages render; any other State value changes the stored state but
     * redraws nothing.
     */
    private fun onStateChanged() {
        if (state == State.FirstStep.INSTANCE)
            renderFirstStep()
        else if (state == State.SampleStep.INSTANCE)
            renderSampleStep()
        else if (state == State.PackingStep.INSTANCE)
            renderPackingStep()
    }

    private fun renderFirstStep() {
        unityStep1Layout.visibility = View.VISIBLE
        unityStep2Layout.visibility = View.GONE
        unityStep2Layout.visibility = View.INVISIBLE
        configInfo?.apply {
            var title = this.project
            // Titles longer than 10 characters are cut to their first 10 plus "...", e.g. a
            // 12-character title shows 10 characters and the ellipsis.
            if (title.length > 10){
                title = title.substring(0,10) + "..."
            }
            tvProjectTitle.text = title
            Glide.with(activity).load(this.getAbsPath(this.model)).into(ivModel)
            tvStepNums.text = this.stepNum.toString()
            // Part type count is the number of components, while the total below sums num over
            // every part in every component.
            tvPartTypeNums.text = this.components.size.toString()
            var partNums = 0
            this.components.forEach{
                it.parts.forEach {
                    partNums += it.num
                }
            }
            tvPartNums.text = partNums.toString()
        }
    }

    private fun renderSampleStep() {
        unityStep1Layout.visibility = View.GONE
        unityStep2Layout.visibility = View.VISIBLE
        unityStep3Layout.visibility = View.INVISIBLE
        constraint169.setBackgroundColor(Color.parseColor("#D4E4FF"))
        Glide.with(activity).load(configInfo?.getAbsPath(configInfo?.model)).into(ivLoadingCover);
        // Picks the step whose preview to preload: with frameSize 31 (maxStep 30), cached step 12
        // preloads around 12, while cached 30 with the complete flag set restarts at 0.
        val cacheStep = UnityCacheManager.INSTANCE.getCurrentStep()
        // 查询上次完成状态
        val lastClickComplete = UnityCacheManager.INSTANCE.isClickComplete()
        val maxStep = (configInfo?.frameSize ?: 0) - 1
        loadPreImage(if (!lastClickComplete || cacheStep < maxStep) cacheStep else 0)
        // After 2000 ms the packing stage starts; release() removes this pending switch.
        handler.postDelayed({
            this.setState(State.PackingStep.INSTANCE)
        }, 2000)
    }

    private fun renderPackingStep() {
        unityStep1Layout.visibility = View.GONE
        unityStep2Layout.visibility = View.GONE
        unityStep3Layout.visibility = View.VISIBLE
        rvPartList.visibility = View.VISIBLE
        constraint169.setBackgroundColor(Color.parseColor("#D4E4FF"))
        initRV()
        initSeekBar()
    }

    private fun initSeekBar() {
        // With no config the max becomes 0; the seek bar's max and maxProgress always stay equal.
        maxProgress = (configInfo?.frameSize ?: 1) - 1
        seekbar.max = maxProgress

        // 如果上次退出时未完成，则还是使用上次保存的数据，完成则从0开始
        var currentStep = UnityCacheManager.INSTANCE.getCurrentStep()
        // 查询上次完成状态
        val lastClickComplete = UnityCacheManager.INSTANCE.isClickComplete()
        // The cached step is reset to 0 only when completion was saved and the cached step reached
        // the last index, so leaving mid-way keeps the saved step.
        if (lastClickComplete) {
            val maxStep = maxProgress
            // 判断上次是否真的完成，如果没有完成(比如返回)，则认为没有完成，current就是上一次的进度
            if (currentStep >= maxStep) {
                currentStep = 0
            }
        }
        // The alert map is sized to the step count, maxProgress + 1, seeded with the starting
        // step.
        UnityCacheManager.INSTANCE.initAlertMap(maxProgress + 1, currentStep)
        // Moving configInfo first matters because initSeekView and later reads use currentFrame.
        configInfo?.updateStep(currentStep)
        seekbar.progress = currentStep
        // Uses the seek bar's width at this moment to size one step for the overlay and touch
        // checks.
        moveSpace = (1f / maxProgress) * seekbar.width
        initSeekView(currentStep)
        changeLayerWidth(currentStep)
        initSeekBarListener()
    }

    /**
     * 根据Progress 更新 View
     */
    private fun initSeekView(currentStep:Int){
        val currentStepShow = currentStep
        val maxStepShow = maxProgress + 1
        tvSeekThumb.setText("${currentStepShow + 1}/$maxStepShow")
        //初始化弹窗
        initLayerView(currentStep)
        //更新按钮
        updateButton(currentStep)
        // 更新进度条上的文字位置
        updateTextPosition(currentStep)

        // 更新零件
        updatePartList(configInfo?.currentFrame)
    }

    /**
     * Runs on every progress change, whether from drag, button or programmatic setProgress.
     */
    private fun initSeekBarListener() {
        seekbar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                UnityLog.l.d(TAG,"onProgressChanged:progress=$progress")
                val currentStepShow = progress + 1
                val maxStepShow = maxProgress + 1
                tvSeekThumb.setText("$currentStepShow/$maxStepShow")
                if (isDragSeek) {
                    tvSeekToast.visibility = View.VISIBLE
                    tvSeekToast.setText("$currentStepShow/$maxStepShow")
                }
                updateButton(progress)
                // updateFrameImage moves configInfo to the new step, so it must come before
                // showTips and updatePartList, which read currentFrame.
                updateFrameImage(progress)
                updateTextPosition(progress)
                showTips()
                updatePartList(configInfo?.currentFrame)

                // Progress and unlock are persisted on every change; once the saved unlock step
                // reaches the last index the lock overlay is hidden.
                UnityCacheManager.INSTANCE.saveCurrentStep(progress)
                // 更新当前解锁
                UnityCacheManager.INSTANCE.saveUnlockStep(progress)
                if (UnityCacheManager.INSTANCE.getUnlockStep() >= maxProgress){
                    unitySeekBarLayer.visibility = View.GONE
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                tvSeekToast.visibility = View.GONE
            }

        })
        seekbar.setOnSeekBarTouchListener(object: OnSeekBarTouchListener{
            override fun onDown() {
                // Marks changes as user drags so the toast and preview reload run until onUp.
                isDragSeek = true
                // 记录当前点击进度条的步骤
                clickStep = UnityCacheManager.INSTANCE.getCurrentStep()
                SoundManager.INSTANCE.playSeekSound(seekbar)
            }
            // Clears the drag flag, hides the toast and hands the starting step to the plugin.
            override fun onUp() {
                UnityLog.l.d(TAG,"onUp:currentStep=${configInfo?.currentStep}")
                isDragSeek = false
                tvSeekToast.visibility = View.GONE
                pluginInterface?.onUp(clickStep)
            }
            override fun onMove() {}

        })
        unitySeekBarLayer.setOnTouchListener(object: View.OnTouchListener{
            // Overlays the locked part of the bar; a down beyond a third of one step width shows
            // the locked toast.
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                // 处理SeekBar的按下事件
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    // 计算触摸的坐标 如果触摸的坐标在moveSpace 的 1/3 以上
                    if (event.x > moveSpace / 3) {
                        // Toast提示
                        ToastUtils.showToast("该步骤还未解锁哦")
                    }
                    // Down is left unconsumed, returning false; every other event is consumed by
                    // returning true.
                    return false
                }
                return true
            }
        })
    }

    // 更新背景覆盖层长度
    private fun changeLayerWidth(progress: Int) {

        // E.g. width 600, moveSpace 20, maxProgress 30: unlock 10 at progress 5 gives 600 - 200 =
        // 400; progress 12 past unlock gives 360; progress 30 gives 0. moveSpace.toInt() truncates
        // before multiplying.
        val newWidth = when {
            UnityCacheManager.INSTANCE.getUnlockStep() > progress -> if (UnityCacheManager.INSTANCE.getUnlockStep() < maxProgress) seekbar.width - moveSpace.toInt() * (UnityCacheManager.INSTANCE.getUnlockStep()) else 0 // 显示锁...
            progress < maxProgress -> seekbar.width - moveSpace.toInt() * progress // 减去当前进度对应的视图，显示剩余进度
            else -> 0 // 完成进度全部解锁
        }
        val params = unitySeekBarLayer.layoutParams
        params.width = newWidth
        // The params object is changed in place, so a layout request is needed for the width to
        // apply.
        unitySeekBarLayer.requestLayout()
    }

    /**
     * 1.初始化气泡,注册气泡监听、显示气泡
     * 2.初始化弹窗，注册弹窗监听、显示弹窗
     */
    private fun initLayerView(progress: Int) {
        configInfo?.apply {
            alertView = AlertView(alertLayout, this)
            tipsView = TipsView(tipsLayout, this)
            buildSuccessView = BuildSuccessView(buildSuccessLayout, this, pluginInterface, isTablet)
            alertView?.setLayerListener(object : ILayerListener {
                override fun onHide() {
                    // 开始播放
                    pluginInterface?.play()
                    configInfo?.currentFrame?.tips?.let {
                        tipsView?.setBlock(false)
                        tipsView?.show()
                    }
                }
            })
        }
        showTips()
        showAlert(progress)
    }

    /**
     * 显示气泡
     */
    private fun showTips() {
        // Tips visibility follows only whether the current frame has tips.
        val tips = configInfo?.currentFrame?.tips
        if (tips == null) {
            tipsView?.hide()
        } else {
            tipsView?.show()
        }
    }
    /**
     * 显示弹出
     */
    private fun showAlert(currentStep: Int) {
        // Each step's alert shows at most once as tracked by the cache; the step is marked shown
        // before deciding whether its frame needs an alert.
        if (UnityCacheManager.INSTANCE.canShowAlert(currentStep) == false) {
            UnityLog.l.e(TAG, "第${(configInfo?.currentStep ?: 0) + 1}步已经显示过了");
            return
        }
        // 将当前状态设为已经显示状态
        UnityCacheManager.INSTANCE.updateAlertStatus(currentStep)
        if (configInfo?.currentFrame?.alert == true) {
            // 需要显示弹窗
            loadPreImage(currentStep)
            alertView?.show()
            configInfo?.currentFrame?.tips?.let { tipsView?.setBlock(true) }
        } else {
            alertView?.hide()
        }
    }


    /**
     * 显示预览图
     */
    override fun loadPreviewImage(isShow: Boolean) {
        if (isShow) {
            configInfo?.apply {
                val imageUrl = this.showingImage
                if (imageUrl == null) {
                    return
                }
                val frame = this.currentFrame
                if (frame == null) {
                    return
                }
                UnityLog.l.d(TAG," 第${this.currentStep + 1}步 预览图加载：${frame.image}")
                val cacheBitmap = getCacheBitmap(frame.image)
                if (cacheBitmap != null) {
                    ivFrameImage.setImageBitmap(cacheBitmap)
                    ivFrameImage.visibility = View.VISIBLE
                } else {
                    Glide.with(activity).asBitmap().load(imageUrl).into(object :
                        CustomTarget<Bitmap>(){
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Results arriving after the activity starts finishing are dropped and
                            // not cached.
                            if (activity.isFinishing) {
                                return;
                            }
                            ivFrameImage.setImageBitmap(resource)
                            ivFrameImage.visibility = View.VISIBLE
                            frame.image?.let { lastBitmap.put(it, resource) }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                }
            }
        } else {
            UnityLog.l.d(TAG,"隐藏第${configInfo?.currentStep}步预览图")
            ivFrameImage.visibility = View.GONE
        }
    }

    // 提前加载预览图
    private fun loadPreImage(currentStep: Int) {
        configInfo?.let {
            // 当前步骤 就是弹窗中将要显示的图片
            val targetStep = if (currentStep > 0) currentStep - 1 else 0
            UnityLog.l.d(TAG,"loadPreImage： 第"+targetStep+" 步 加载预览图")
            if (targetStep >= it.frames.size) return
            val frame  = it.frames[targetStep]
            val cacheBitmap = getCacheBitmap(frame.image)
            if (cacheBitmap != null) {
                ivFrameImage.setImageBitmap(cacheBitmap)
                ivFrameImage.visibility = View.VISIBLE
            } else {
                Glide.with(activity).asBitmap().load(it.getAbsPath(frame.image)).into(object : CustomTarget<Bitmap>(){
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (activity.isFinishing) {
                            return
                        }
                        ivFrameImage.setImageBitmap(resource)
                        ivFrameImage.visibility = View.VISIBLE
                        frame.image?.let { lastBitmap.put(it, resource) }
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        }
    }

    private fun getCacheBitmap(imageUrl:String?):Bitmap?{
        // A null path returns null before the cache is queried, since LruCache keys must be
        // non-null.
        if (imageUrl == null) {
            return null
        } else {
            return lastBitmap.get(imageUrl)
        }
    }



    override fun getVideoParentView(): FrameLayout {
        return frameVideo
    }

    /**
     * Lifecycle calls are forwarded only to the tips and alert layers.
     */
    override fun onResume() {
        tipsView?.onResume()
        alertView?.onResume()
    }

    override fun onPause() {
        tipsView?.onPause()
        alertView?.onPause()
    }

    override fun onStop() {
    }

    /**
     * Pending handler callbacks are removed first so the delayed stage switch cannot run after
     * teardown, then bitmaps, the view, dialogs, layers, the animator and the shared managers are
     * cleared.
     */
    override fun release() {
        unityPartDialog = null
        handler.removeCallbacksAndMessages(null)
        lastBitmap.evictAll()
        viewGroup.removeView(view)
        dialog?.release()
        buildSuccessView?.destroy()
        alertView?.destroy()
        tipsView?.destroy()
        guideAnimator?.cancel()
        guideAnimator = null
        UnityCacheManager.INSTANCE.release()
        SoundManager.INSTANCE.release()
    }
}
