/*
 * Shows a draggable recognition card over a hybrid web view, takes frames from CameraX or from a
 * borrowed live-room SurfaceView, and reports face, gesture and posture results to the page. show
 * mounts the card and later starts the image source. Once both the source and the AI are ready,
 * takePhoto captures a frame, RecognitionEngine recognizes it, handleRecognitionResult dispatches
 * by mode and delayTask queues photoRunnable for the next capture. Photo mode instead stops at a
 * confirm page that stores a face feature and may switch into face recognition. Callbacks re-check
 * status and takingPhoto, and release must come last.
 */
package com.dradenor.yk.js.recognition.view

import com.dradenor.device.ble.service.qy.util.Ext.loadFEUrl
import com.dradenor.yk.js.model.JSResponse.Companion.responseStatus
import com.dradenor.yk.js.model.JSResponse.Companion.response
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.SoundPlayer
import com.baidu.homework.livecommon.util.ToastUtils
import com.syronix.ai.facedetect.FaceDetectResult
import com.syronix.services.provider.ServiceProvider
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.ai.api.OnRecognizeCallback
import com.dradenor.device.ble.service.qy.util.Ext
import com.dradenor.yike.mvp.room.RecognitionBridgeInterface
import com.dradenor.yk.js.R
import com.dradenor.yk.js.base.IBaseView2
import com.dradenor.yk.js.model.JSResponse
import com.dradenor.yk.js.recognition.RecognitionInstance
import com.dradenor.yk.js.recognition.RecognitionMode
import com.dradenor.yk.js.recognition.config.PhoneRecognitionUIConfig
import com.dradenor.yk.js.recognition.config.RecognitionUIConfig
import com.dradenor.yk.js.recognition.config.TabRecognitionUIConfig
import com.dradenor.yk.js.recognition.config.UIParams
import com.dradenor.yk.js.recognition.engine.RecognitionEngine
import com.dradenor.yk.js.recognition.overlay.FaceOverlayView
import com.dradenor.yk.js.recognition.overlay.PostureOverlayView
import com.dradenor.yk.js.recognition.overlay.PostureSkeletonMapper
import com.dradenor.yk.js.recognition.overlay.RecognitionOverlayMapper
import com.dradenor.yk.js.recognition.overlay.RecognitionOverlayRect
import com.dradenor.yk.js.recognition.posture.PosturePoseAnalyzer
import com.dradenor.yk.js.recognition.posture.PosturePoseResult
import com.dradenor.yk.js.recognition.preview.CameraXImageSource
import com.dradenor.yk.js.recognition.preview.ImageSource
import com.dradenor.yk.js.recognition.preview.LiveStreamImageSource
import com.dradenor.yk.js.recognition.preview.PhotoFrameTransform
import com.dradenor.yk.js.recognition.util.FaceFeatureManager
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AI眼识别视图。
 *
 * 统一管理人脸、手势、姿态、拍照四类识别卡片。
 * 整体链路如下：
 * 1. [show] 负责挂载识别卡片、初始化 UI、准备预览容器。
 * 2. [startCamera] 负责启动采集源并决定后续识别方式。
 * 3. [takePhoto] 负责采集当前帧并交给 [RecognitionEngine]。
 * 4. [handleRecognitionResult] 根据模式分发到人脸、手势、姿态或其他识别逻辑。
 * 5. [updateFaceOverlay] / [updateGestureOverlay] / [updatePostureOverlay] 负责把识别结果映射到预览层。
 * 6. [showCapturedPhoto]、[showFaceSuccessUi]、[showPostureSuccessUi] 与各 notify*Result 负责结果展示与 Web 回调。
 */
class RecognitionView(
    val mContext: FragmentActivity,
    var returnCallback: HybridWebView.AdInfo?,
    internal var mode: RecognitionMode = RecognitionMode.PHOTO,
    aiReady: Boolean = false,
    private val uiParams: UIParams? = null,
    private val liveSurfaceView: SurfaceView? = null
) : IBaseView2 {

    /**
     * The status constants form a lifecycle. A new view starts at INIT, show moves photo mode to
     * TAKE_PHOTO while other modes stay INIT, and notifyInitSuccess or enterPhotoRecognitionStage
     * moves to RECOGNIZING. release sets RELEASE, which every asynchronous callback checks before
     * touching views.
     */
    companion object {
        const val TAG = "RecognitionView"
        /**
         * This is the delay passed to Handler.postDelayed between one recognition result and the
         * next capture, so it is in milliseconds: 2 means the next frame is requested almost at
         * once.
         */
        const val DEF_INTERVAL = 2L

        /** Delay in milliseconds before a failed capture is tried again. */
        const val RETRY_INTERVAL = 1000L

        /**
         * This is a source-retention IntDef, so lint restricts status to these four values at
         * compile time and nothing is checked at run time.
         */
        @IntDef(INIT, TAKE_PHOTO, RECOGNIZING, RELEASE)
        @Retention(AnnotationRetention.SOURCE)
        annotation class STATUS

        const val INIT = 0
        const val TAKE_PHOTO = 1
        const val RECOGNIZING = 2
        const val RELEASE = 3
    }

    // ═══════════════════ 配置 ═══════════════════
    /** 当前设备是否为 Pad（使用平板布局文件） */
    private val isTabletDevice: Boolean = ScreenUtil.isTablet(mContext)

    /** 识别卡片根视图 */
    private val rootView: View = LayoutInflater.from(mContext).inflate(
        if (isTabletDevice) R.layout.act_yk_js_surface_recognition_pad
        else R.layout.act_yk_js_surface_recognition,
        null
    )

    /** UI 配置（根据设备自动选择 Phone / Tab 配置） */
    private val uiConfig: RecognitionUIConfig by lazy {
        // Chosen once from isTabletDevice, the same flag that picked the layout file, so the
        // configured dimensions match the inflated layout.
        if (isTabletDevice) TabRecognitionUIConfig() else PhoneRecognitionUIConfig()
    }

    // ═══════════════════ 采集源 ═══════════════════
    /** 预览容器（承载预览视图 + 圆角裁剪） */
    private val previewContainer: FrameLayout? by lazy {
        rootView.findViewById(R.id.previewContainer)
    }

    /** CameraX 预览视图 */
    private val previewView: PreviewView by lazy {
        rootView.findViewById(R.id.previewView)
    }

    /** 采集源抽象：非直播间模式用 CameraX，直播间模式复用 SDK 帧流 */
    private val imageSource: ImageSource by lazy {
        // Built on first access, which is startCamera inside show's posted block. The mode ==
        // PHOTO flag and mode.imgSavePath are therefore read once, and a later switch from PHOTO
        // to FACE in enterPhotoRecognitionStage does not rebuild the source. The CameraX source
        // receives a lambda that reports whether status has reached RELEASE.
        if (liveSurfaceView != null) {
            // 直播间模式：复用 SDK 帧流，不启动独立摄像头
            val recognitionBridge =
                ServiceProvider.getService(RecognitionBridgeInterface::class.java)
            LiveStreamImageSource(
                liveSurfaceView,
                recognitionBridge,
                mode == RecognitionMode.PHOTO
            )
        } else {
            // 独立启动 CameraX 采集
            CameraXImageSource(
                mContext,
                previewView,
                mode.imgSavePath,
                mContext.cacheDir
            ) { status == RELEASE }
        }
    }

    // ═══════════════════ 识别 UI 控件 ═══════════════════
    /** 卡片内容区域（用于设置外边距） */
    private val spaceRoot: View? by lazy { rootView.findViewById(R.id.spaceRoot) }
    /** 宫格加载动画 */
    private val lottieBg: SecureLottieAnimationView? by lazy { rootView.findViewById(R.id.lottieBg) }
    /** 识别结果 Lottie 动画 */
    private val lottie: SecureLottieAnimationView? by lazy { rootView.findViewById(R.id.lottie) }
    /** 卡片标题文字 */
    private val tvTitle: TextView? by lazy { rootView.findViewById(R.id.tvTitle) }
    /** 人脸模式成功图标 */
    private val ivFaceSuccessIcon: ImageView? by lazy { rootView.findViewById(R.id.ivFaceSuccessIcon) }
    /** 人脸模式成功文案 */
    private val ivFaceSuccessText: ImageView? by lazy { rootView.findViewById(R.id.ivFaceSuccessText) }
    /** 姿态模式成功文案（动作名） */
    private val tvPostureSuccessText: TextView? by lazy { rootView.findViewById(R.id.tvPostureSuccessText) }
    /** 人脸特征状态图标（绿色/灰色） */
    private val ivFaceIcon: ImageView? by lazy { rootView.findViewById(R.id.ivFaceIcon) }
    /** 人脸/手势框叠加层 */
    private val faceOverlay: FaceOverlayView? by lazy { rootView.findViewById(R.id.faceOverlay) }
    /** 姿态骨架叠加层 */
    private val postureOverlay: PostureOverlayView? by lazy { rootView.findViewById(R.id.postureOverlay) }

    // ═══════════════════ 拍照页 UI 控件 ═══════════════════
    /** 拍摄按钮容器 */
    private val flTakePhoto: FrameLayout? by lazy { rootView.findViewById(R.id.fl_take_photo) }
    /** 重拍按钮 */
    private val btnRetry: TextView? by lazy { rootView.findViewById(R.id.btnRetry) }
    /** 确定按钮 */
    private val btnConfirm: TextView? by lazy { rootView.findViewById(R.id.btnConfirm) }
    /** 拍照预览图 */
    private val ivPreviewPhoto: ImageView? by lazy { rootView.findViewById(R.id.ivPreviewPhoto) }

    // ═══════════════════ 状态管理 ═══════════════════
    @STATUS
    internal var status = INIT
    /** 最近一次拍照确认页对应的缓存文件输入 */
    private var capturedPhoto: CapturedPhoto? = null

    /** 主线程 Handler（用于延时轮询） */
    internal val handler: Handler by lazy {
        // Bound to the main looper, so photoRunnable and posted result handlers touch views on the
        // UI thread; release removes every callback and message from it.
        Handler(Looper.getMainLooper())
    }

    /**
     * AI 是否已初始化完成。
     * 由 [notifyInitSuccess] 置为 true，release 时复位。
     */
    private var aiReady = aiReady

    /** 当前 View 的协程作用域（绑定到 Main 线程） */
    private val viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** 构造时传入的 AI 就绪状态（仅用于日志） */
    private val initialAiReadyState = aiReady

    // ═══════════════════ 拍照独占互斥 ═══════════════════
    /** 拍照独占锁：防止重复触发 */
    private var takingPhoto = false

    /** 直播间模式：记录 SurfaceView 原始位置，结束后归还 */
    private var borrowedLiveSurface: BorrowedLiveSurface? = null

    // region 公开接口

    /**
     * 显示识别卡片：挂载卡片、应用 UI 配置、绑定拖拽，随后启动采集。
     * 拍照模式 status 设为 TAKE_PHOTO，其他模式为 INIT。
     */
    override fun show() {
        YiKeJSLog.logR.d(TAG, "准备显示识别卡片 mode=${mode.name} initialAiReady=${initialAiReadyState} isLiveRoom=${isLiveRoomMode()}")
        // Nothing is mounted if returnCallback or its webview is null. The card is added to the
        // webview's parent at once, but status, corners and the camera are set in a posted block.
        // That block re-checks RELEASE and isFinishing because release or finishing can happen
        // before the message runs.
        returnCallback?.webview?.let { webview ->
            showCard(webview.parent as ViewGroup)
            webview.post {
                if (status == RELEASE) {
                    return@post
                }
                if (mContext.isFinishing) {
                    return@post
                }
                // This is the only place TAKE_PHOTO is set; non-photo modes stay INIT until
                // notifyInitSuccess sets RECOGNIZING.
                status = if (mode == RecognitionMode.PHOTO) TAKE_PHOTO else INIT
                setupPreviewCorner()
                startCamera()
            }
        }
    }

    /**
     * Sizes the card, prepares either photo or recognition widgets, borrows the live SurfaceView
     * when present, sets overlay visibility and then adds rootView centred in parent. Recognition
     * cards are shorter than photo cards (264 vs 310 dp on tablets, 186 vs 218 dp on phones), and
     * enterPhotoRecognitionStage later shrinks a photo card to the same recognition height.
     */
    private fun showCard(parent: ViewGroup) {
        val isTakePhoto = mode == RecognitionMode.PHOTO
        val (cardWidth, cardHeight) = if (isTakePhoto) {
            // 拍照模式
            if (isTabletDevice) ScreenUtil.dp2px(237f) to ScreenUtil.dp2px(310f)
            else ScreenUtil.dp2px(167f) to ScreenUtil.dp2px(218f)
        } else {
            // 识别模式
            if (isTabletDevice) ScreenUtil.dp2px(237f) to ScreenUtil.dp2px(264f)
            else ScreenUtil.dp2px(167f) to ScreenUtil.dp2px(186f)
        }
        val layoutParams = ViewGroup.MarginLayoutParams(cardWidth, cardHeight).apply {
            // Centres the card: a 1080 px wide parent and a 500 px card give (1080 - 500) / 2 =
            // 290. A parent narrower than the card, or an unmeasured parent with width 0, gives a
            // negative value that is clamped to 0.
            leftMargin = ((parent.width - cardWidth) / 2).coerceAtLeast(0)
            topMargin = ((parent.height - cardHeight) / 2).coerceAtLeast(0)
        }

        if (isTakePhoto) {
            initTakePhotoViews()
        } else {
            initRecognitionViews()
        }

        // 直播间模式：隐藏 PreviewView，借用 SDK 的 SurfaceView 展示画面
        if (isLiveRoomMode()) {
            previewView.visibility = View.GONE
            // 借用 SDK surfaceView 到预览容器中展示
            liveSurfaceView?.let { sv ->
                (sv.parent as? ViewGroup)?.also { surfaceParent ->
                    // 保存原始布局参数和原始位置，用于 release 时恢复
                    val originalLp = sv.layoutParams
                    // Parent, layout params and child index are saved before removal so
                    // returnLiveSurfaceViewIfNeeded can put the SurfaceView back in the same slot.
                    // If the surface has no parent, nothing is saved and release has nothing to
                    // return.
                    val originalIndex = surfaceParent.indexOfChild(sv)
                    borrowedLiveSurface = BorrowedLiveSurface(
                        parent = surfaceParent,
                        layoutParams = originalLp,
                        index = originalIndex
                    )
                    // 将 surfaceView 从原父容器移除，放入识别卡片的预览容器
                    surfaceParent.removeView(sv)
                    // 确保 SurfaceView 可见
                    if (sv.visibility != View.VISIBLE) {
                        YiKeJSLog.logR.d(TAG, "[diag] sv 原本 visibility=${sv.visibility}，强制设 VISIBLE")
                        sv.visibility = View.VISIBLE
                    }
                    // Index 0 places the surface beneath the container's other children, and
                    // MATCH_PARENT fills the container so the rounded outline from
                    // setupPreviewCorner clips it.
                    previewContainer?.addView(sv, 0, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                } ?: run {
                    YiKeJSLog.logR.e(TAG, "SurfaceView 无父容器，跳过借用（识别仍走直播流截图）")
                }
            }
        }

        if (!isTakePhoto) {
            hideTakePhotoViews()
            // 直播间模式不设置预览背景
            if (!isLiveRoomMode()) {
                previewView.setBackgroundResource(uiConfig.videoBackgroundBg())
            }
            // Face and gesture modes share faceOverlay for boxes, only posture uses the skeleton
            // overlay, and photo mode hides both.
            faceOverlay?.visibility = if (mode == RecognitionMode.POSTURE) View.GONE else View.VISIBLE
            postureOverlay?.visibility = if (mode == RecognitionMode.POSTURE) View.VISIBLE else View.GONE
            if (mode == RecognitionMode.FACE) {
                updateFaceIcon()
                // hideTakePhotoViews has just hidden ivFaceIcon, so face mode turns it back on
                // here while gesture and posture cards keep it hidden.
                ivFaceIcon?.visibility = View.VISIBLE
            }
        } else {
            faceOverlay?.visibility = View.GONE
            postureOverlay?.visibility = View.GONE
        }

        // rootView is added only after its children are configured, using the centring margins
        // computed above as its position.
        parent.addView(rootView, layoutParams)
        YiKeJSLog.logR.d(
            TAG,
            "显示识别卡片 mode=${mode.name} card=${cardWidth}x${cardHeight} parent=${parent.width}x${parent.height} isTakePhoto=$isTakePhoto isLiveRoom=${isLiveRoomMode()}"
        )
        DragHelper(rootView).attach()
    }

    /**
     * 隐藏拍照页面所有控件。
     */
    private fun hideTakePhotoViews() {
        flTakePhoto?.visibility = View.GONE
        btnRetry?.visibility = View.GONE
        btnConfirm?.visibility = View.GONE
        ivPreviewPhoto?.visibility = View.GONE
        ivFaceIcon?.visibility = View.GONE
    }

    /** 设置预览容器圆角（从 uiConfig 读取圆角值）。 */
    private fun setupPreviewCorner() {
        // Each outline provider reads view.width and view.height whenever the outline is rebuilt,
        // so the rounded clip follows the real size rather than the size at setup.
        val radius = uiConfig.videoRoundCorner()
        // 预览容器圆角裁剪，借用的 SurfaceView 也随容器裁剪
        previewContainer?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        previewContainer?.clipToOutline = true
        // 非直播间模式：PreviewView 自身也须圆角裁剪
        if (!isLiveRoomMode()) {
            previewView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            previewView.clipToOutline = true
        }
        // rootView itself is not clipped, so only the preview area gets rounded corners.
        rootView.clipToOutline = false
    }

    /**
     * 初始化识别模式（人脸/手势/姿态）：标题 + 页边距。
     * 直播间模式不覆盖预览边距。
     */
    private fun initRecognitionViews() {
        tvTitle?.text = mode.title
        // If spaceRoot is missing or its params are not ConstraintLayout params, the method
        // returns here. The tablet background and preview margins below are then skipped as well.
        val layoutParams = spaceRoot?.layoutParams as? ConstraintLayout.LayoutParams ?: return
        val sideMargin = uiConfig.marginOutLeft()
        layoutParams.setMargins(
            sideMargin,
            uiConfig.marginOutTop(),
            sideMargin,
            uiConfig.marginOutBottom()
        )
        spaceRoot?.layoutParams = layoutParams

        if (uiConfig.isTablet) {
            rootView.setBackgroundResource(R.drawable.yk_js_gesture_re_bg_pad)
        }
        // 直播间模式不设置预览 margin
        if (!isLiveRoomMode()) {
            // The cast is unchecked, so previewView must sit directly in a ConstraintLayout in
            // both layout files.
            val previewParams = previewView.layoutParams as ConstraintLayout.LayoutParams
            val previewMargin = uiConfig.marginPreview()
            previewParams.setMargins(previewMargin, previewMargin, previewMargin, previewMargin)
            previewView.layoutParams = previewParams
        }
        YiKeJSLog.logR.d(TAG, "初始化识别模式UI mode=${mode.name} isTablet=${uiConfig.isTablet} isLiveRoom=${isLiveRoomMode()}")
    }

    /**
     * 初始化拍照模式：标题、人脸图标、按钮与点击事件。
     * 直播间模式不设置预览缩放。
     */
    private fun initTakePhotoViews() {
        // A caller-supplied title wins over the mode's default title.
        tvTitle?.text = uiParams?.title ?: mode.title

        updateFaceIcon()
        ivFaceIcon?.visibility = View.VISIBLE

        // 直播间模式不设置缩放，保持 SurfaceView 原始状态
        if (!isLiveRoomMode()) {
            previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
        }

        updatePhotoButtons()

        // Ignored while a capture is in flight or a photo is waiting for confirmation, so only one
        // photo at a time reaches the confirm page.
        flTakePhoto?.setOnClickListener {
            if (takingPhoto || hasCapturedPhotoAwaitingConfirmation()) return@setOnClickListener
            takePhoto()
        }

        // Retry is blocked only while a capture runs. It drops the pending photo, shows the take
        // button again and restarts the source.
        btnRetry?.setOnClickListener {
            if (takingPhoto) return@setOnClickListener
            clearCapturedPhoto()
            updatePhotoButtons()
            restartCamera()
        }

        btnConfirm?.setOnClickListener {
            handleConfirmClick()
        }
        YiKeJSLog.logR.d(
            TAG,
            "初始化拍照模式UI title=${uiParams?.title ?: mode.title} hasFace=${uiParams?.hasFace} isLiveRoom=${isLiveRoomMode()}"
        )
    }

    /**
     * 拍照确认完成且需要人脸识别时，切换到人脸识别阶段。
     */
    private fun enterPhotoRecognitionStage() {
        // Runs only after a successful confirm in photo mode with uiParams.hasFace set to true.
        // Switching mode to FACE makes updatePhotoButtons hide all photo buttons and routes later
        // results to handleFaceRecognitionResult. Status RECOGNIZING lets animatorListener return
        // to scanning and lets onResume reschedule captures.
        if (mode != RecognitionMode.PHOTO) return
        if (uiParams?.hasFace != true) return

        // 关键状态切换：拍照阶段 -> 人脸识别阶段
        mode = RecognitionMode.FACE
        status = RECOGNIZING
        // Removes any capture still queued from photo mode before startCamera begins the new loop.
        handler.removeCallbacks(photoRunnable)

        updatePhotoButtons()
        updateFaceIcon()
        // The ImageView drops the bitmap before clearCapturedPhoto recycles it, so the view never
        // holds a recycled bitmap.
        ivPreviewPhoto?.visibility = View.GONE
        ivPreviewPhoto?.setImageBitmap(null)
        clearCapturedPhoto()

        if (isLiveRoomMode()) {
            liveSurfaceView?.visibility = View.VISIBLE
        } else {
            previewView.visibility = View.VISIBLE
        }
        faceOverlay?.visibility = View.VISIBLE
        postureOverlay?.visibility = View.GONE

        // Shrinks a photo-sized card to the recognition height used by showCard, for example 218
        // dp to 186 dp on a phone. The layout params are reassigned only when the height actually
        // changes.
        rootView.layoutParams?.let { lp ->
            if (lp is ViewGroup.MarginLayoutParams) {
                val targetHeight = if (isTabletDevice) ScreenUtil.dp2px(264f) else ScreenUtil.dp2px(186f)
                if (lp.height != targetHeight) {
                    lp.height = targetHeight
                    rootView.layoutParams = lp
                }
            }
        }
        YiKeJSLog.logR.d(TAG, "拍照流程切换到识别阶段，复用SDK并启动1秒识别循环")
        // The confirm click already required aiReady, so the ready callback in startCamera calls
        // takePhoto and the capture loop begins.
        startCamera()
    }

    /** 处理拍照确认按钮点击。 */
    private fun handleConfirmClick() {
        // Confirmation needs the AI model. Until notifyInitSuccess has run, the click shows a
        // toast and leaves the pending photo in place.
        if (!aiReady) {
            YiKeJSLog.logR.d(TAG, "拍照确认被拦截：AI 仍在初始化")
            ToastUtils.show("模型初始化中，请稍后重试")
            return
        }
        val imagePath = capturedPhoto?.path
        // A missing path closes the whole camera view through RecognitionInstance instead of
        // returning to capture.
        if (imagePath.isNullOrEmpty()) {
            YiKeJSLog.logR.e(TAG, "拍照确认失败：待确认图片为空")
            RecognitionInstance.getInstance().hideCameraView(mContext)
            return
        }
        // hasFace is read before the asynchronous call and decides whether success closes the view
        // or continues into face recognition.
        val enterRecognitionStage = uiParams?.hasFace == true
        val imageFile = File(imagePath)
        YiKeJSLog.logR.d(
            TAG,
            "确认识别文件: path=${imageFile.absolutePath}, exists=${imageFile.exists()}, size=${imageFile.length()}"
        )
        // The callback is posted to the main-thread handler so views can be updated, and it is
        // dropped if release ran in the meantime.
        RecognitionEngine.confirmFacePhoto(imagePath) { result ->
            handler.post {
                if (status == RELEASE) return@post
                YiKeJSLog.logR.e(
                    TAG,
                    "人脸识别结果: hasSingleFace=${result.hasSingleFace}, featureSize=${result.feature?.size ?: 0}"
                )
                // Both failure cases restart the source and show the take button again, and the
                // web page receives no status for them.
                if (!result.hasSingleFace) {
                    ToastUtils.show("人脸识别失败，请重试")
                    restoreTakePhotoUi()
                    return@post
                }
                val feature = result.feature
                if (feature == null) {
                    ToastUtils.show("未获取到有效特征值，请重试")
                    restoreTakePhotoUi()
                    return@post
                }

                // The stored feature turns the face icon green through updateFaceIcon.
                // responseStatus(0) reports success to the page before the view either closes or
                // switches stage.
                FaceFeatureManager.INSTANCE.saveFeature(feature)
                YiKeJSLog.logR.d(TAG, "人脸特征值已存储，长度=${feature.size}")
                updateFaceIcon()
                returnCallback?.let { it.responseStatus(0) }

                if (!enterRecognitionStage) {
                    YiKeJSLog.logR.d(TAG, "拍照确认成功，关闭拍照窗口 hasFace=false")
                    RecognitionInstance.getInstance().hideCameraView(mContext)
                    return@post
                }

                enterPhotoRecognitionStage()
            }
        }
    }

    /**
     * restartCamera clears the pending photo first, so updatePhotoButtons afterwards shows the
     * take button rather than retry and confirm.
     */
    private fun restoreTakePhotoUi() {
        restartCamera()
        updatePhotoButtons()
    }

    /**
     * 处理识别结果。
     * 按当前模式把识别结果分发到人脸、手势、姿态或其他消费逻辑。
     */
    internal fun handleRecognitionResult(result: OnRecognizeCallback.Result<*>) {
        // Results arriving after release, or after the card has left the window, are dropped.
        if (status == RELEASE || !rootView.isAttachedToWindow) return

        when (mode) {
            RecognitionMode.FACE -> handleFaceRecognitionResult(result)
            RecognitionMode.GESTURE -> handleGestureRecognitionResult(result)
            RecognitionMode.POSTURE -> handlePostureRecognitionResult(result)
            else -> {
                // Modes without a dedicated handler, such as PHOTO, only map the result to a key
                // and play its animation; a null key shows nothing.
                RecognitionEngine.resolveResultKey(mode, result)?.let(::changeState)
            }
        }
    }

    /**
     * 解析人脸识别结果，更新人脸框覆盖，并通知相似度。
     */
    private fun handleFaceRecognitionResult(result: OnRecognizeCallback.Result<*>) {
        // The constant 0.7f is passed both to computeFaceSimilarity and, in updateFaceOverlay, as
        // minScore for drawing boxes. While the success animation plays, repeated matches still
        // call notifyFaceResult, but showFaceSuccessUi ignores them.
        val faceResult = RecognitionEngine.extractFaceResult(result)
        updateFaceOverlay(faceResult)

        val similarity = RecognitionEngine.computeFaceSimilarity(faceResult, 0.7f)
        if (similarity != null) {
            showFaceSuccessUi(true)
            // Only matches are reported to the web page. A miss hides the success UI only when
            // it is not currently being shown.
            notifyFaceResult(true, similarity)
            YiKeJSLog.logR.d(TAG, "FACE模式: 识别成功, similarity=$similarity")
        } else if (lottieBg?.visibility != View.VISIBLE) {
            showFaceSuccessUi(false)
        }
    }

    /**
     * 解析手势识别结果，更新手势框覆盖，并通知当前手势类型。
     */
    private fun handleGestureRecognitionResult(result: OnRecognizeCallback.Result<*>) {
        // Every detected box is drawn, but only the first one decides the gesture type. A frame
        // with no gestures, or with an unknown type, sends nothing to the page and plays no
        // animation.
        val gestures = RecognitionEngine.extractGesturePoints(result)
        YiKeJSLog.logR.d(TAG, "[手势识别] 解析坐标数: ${gestures.size}")
        updateGestureOverlay(gestures)
        val gestureType = parseGestureType(gestures.firstOrNull())
        resolveGestureResultKey(gestureType)?.let { state ->
            notifyGestureResult(state)
            changeState(state)
        }
    }

    /**
     * Index 5 of a box holds the type. Arrays shorter than 6 and NaN or infinite values give null;
     * otherwise toInt truncates toward zero, so 6.0 gives 6 and 2.9 gives 2.
     */
    private fun parseGestureType(gesture: FloatArray?): Int? {
        if (gesture == null || gesture.size < 6) return null
        val raw = gesture[5]
        if (raw.isNaN() || raw.isInfinite()) return null
        return raw.toInt()
    }

    /** 将 SDK 返回的整数手势类型映射成业务侧 state key。 */
    private fun resolveGestureResultKey(gestureType: Int?): String? {
        // Types 0 to 8 map to these keys, for example 6 gives "ok". Any other value, including a
        // negative one, gives null, which handleGestureRecognitionResult treats as no gesture.
        return when (gestureType) {
            0 -> "one"
            1 -> "two"
            2 -> "three"
            3 -> "four"
            4 -> "five"
            5 -> "six"
            6 -> "ok"
            7 -> "thumb"
            8 -> "tiny_heart"
            else -> null
        }
    }

    /**
     * 解析姿态识别结果，更新骨架覆盖，并通知动作分析结果。
     */
    private fun handlePostureRecognitionResult(result: OnRecognizeCallback.Result<*>) {
        val bodies = RecognitionEngine.extractPostureBodies(result)
        // An empty result clears the skeleton and returns without calling showPostureSuccessUi, so
        // a success message already showing stays until its animation ends.
        if (bodies.isEmpty()) {
            postureOverlay?.clear()
            return
        }

        updatePostureOverlay(bodies)
        // frameWidth falls back to 320 when the image source has no frame transform yet; isRear is
        // always true here.
        val postureResult = PosturePoseAnalyzer.analyzeBodies(
            rawBodies = bodies,
            isRear = true,
            frameWidth = currentFrameTransform()?.outputWidth?.toFloat() ?: 320f
        )
        YiKeJSLog.logR.d(TAG, "[姿态识别] 动作结果: ${postureResult?.pose ?: ""}, type=${postureResult?.poseType ?: 0}")
        // A null or empty pose takes the hide branch of showPostureSuccessUi, which removes the
        // success UI at once, even mid-animation.
        showPostureSuccessUi(postureResult?.pose)
        notifyPostureResult(postureResult)
    }

    /** 把姿态识别返回的肢体点转换为预览视图坐标并更新骨架层。 */
    private fun updatePostureOverlay(bodies: List<FloatArray>) {
        val overlay = postureOverlay ?: return
        if (bodies.isEmpty()) {
            overlay.clear()
            return
        }

        // Passes the overlay's size, the live-room flag as useInputSize and the current crop
        // transform so the mapper can place body points in view coordinates.
        val skeletons = PostureSkeletonMapper.mapToOverlaySkeletons(
            rawBodies = bodies,
            width = overlay.width,
            height = overlay.height,
            useInputSize = isLiveRoomMode(),
            transform = currentFrameTransform()
        )
        // When the mapper returns no skeletons, the overlay is cleared so skeletons from the
        // previous frame disappear.
        if (skeletons.isEmpty()) {
            overlay.clear()
            return
        }
        overlay.updateSkeletons(skeletons)
    }

    /** 把人脸识别返回的坐标转换为预览框并刷新覆盖层。 */
    private fun updateFaceOverlay(result: FaceDetectResult?) {
        val overlay = faceOverlay ?: return

        // A null result is passed through to the mapper, and renderOverlayRects clears the overlay
        // when no rects come back.
        val frameTransform = currentFrameTransform()
        val rects = RecognitionOverlayMapper.mapFaceRects(
            result = result,
            width = overlay.width,
            height = overlay.height,
            isLiveRoom = isLiveRoomMode(),
            photoFrameTransform = frameTransform,
            minScore = 0.7f
        )
        renderOverlayRects(overlay, rects)
    }

    /** 把手势检测返回的坐标点转换为预览方框并刷新覆盖层。 */
    private fun updateGestureOverlay(gestures: List<FloatArray>) {
        // Gesture boxes are drawn on faceOverlay, the same layer used for face boxes.
        val overlay = faceOverlay ?: return
        val rects = RecognitionOverlayMapper.mapGestureRects(
            boxes = gestures,
            width = overlay.width,
            height = overlay.height,
            isLiveRoom = isLiveRoomMode(),
            photoFrameTransform = currentFrameTransform(),
            minScore = 0.7f
        )
        renderOverlayRects(overlay, rects)
    }

    /**
     * Shared by the face and gesture paths: an empty list clears old rects instead of leaving them
     * on screen.
     */
    private fun renderOverlayRects(
        overlay: FaceOverlayView,
        rects: List<RecognitionOverlayRect>
    ) {
        if (rects.isEmpty()) {
            overlay.clear()
            return
        }
        overlay.updateRects(rects)
    }

    /**
     * 根据是否有拍照确认结果更新拍照/重拍/确认按钮的显示状态。
     */
    private fun updatePhotoButtons() {
        // Outside photo mode all three buttons are hidden. In photo mode a button shows only when
        // its label from uiParams is non-empty: with no pending photo only the take button, and
        // with one only retry and confirm. When uiParams is null every label counts as empty, so
        // all three stay hidden.
        if (mode != RecognitionMode.PHOTO) {
            flTakePhoto?.visibility = View.GONE
            btnRetry?.visibility = View.GONE
            btnConfirm?.visibility = View.GONE
            return
        }

        val hasCapturedPhoto = hasCapturedPhotoAwaitingConfirmation()
        flTakePhoto?.visibility = if (!hasCapturedPhoto && !uiParams?.primaryBtn.isNullOrEmpty()) View.VISIBLE else View.GONE

        btnRetry?.visibility = if (hasCapturedPhoto && !uiParams?.retryBtn.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Text is set even on hidden buttons, and a null label clears it.
        btnRetry?.text = uiParams?.retryBtn

        btnConfirm?.visibility = if (hasCapturedPhoto && !uiParams?.confirmBtn.isNullOrEmpty()) View.VISIBLE else View.GONE
        btnConfirm?.text = uiParams?.confirmBtn
    }

    /**
     * 显示拍摄的图片；直播间模式隐藏 SurfaceView，普通模式隐藏 PreviewView。
     */
    private fun showCapturedPhoto(capturedPhoto: CapturedPhoto?) {
        // When a bitmap exists it is shown over the preview and the active preview source is
        // hidden. With a null bitmap only an error is logged and the live preview stays visible.
        try {
            val bitmap = capturedPhoto?.previewBitmap

            if (bitmap != null) {
                ivPreviewPhoto?.scaleType = ImageView.ScaleType.CENTER_CROP
                ivPreviewPhoto?.setImageBitmap(bitmap)
                ivPreviewPhoto?.visibility = View.VISIBLE

                // 设置圆角裁剪（使用 uiConfig 定义的圆角值）
                ivPreviewPhoto?.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, uiConfig.videoRoundCorner())
                    }
                }
                ivPreviewPhoto?.clipToOutline = true

                // 根据模式隐藏预览画面：
                // 直播间模式：隐藏 SurfaceView；普通模式：隐藏 PreviewView
                hidePreviewSource()
            } else {
                YiKeJSLog.logR.e(TAG, "bitmap 为空，无法显示")
            }
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "显示照片失败: ${e.message}")
        }
    }

    /**
     * 根据是否已存储人脸特征刷新人脸图标。
     */
    private fun updateFaceIcon() {
        // The icon is green when FaceFeatureManager holds a non-empty feature and gray otherwise.
        // It is refreshed on show, after a feature is saved and on the stage switch.
        ivFaceIcon?.let { iv ->
            val hasFeature = FaceFeatureManager.INSTANCE.getFeature()?.isNotEmpty() == true
            iv.setImageResource(if (hasFeature) R.drawable.yk_js_p_green else R.drawable.yk_js_p_gray)
            YiKeJSLog.logR.d(TAG, "刷新人脸特征图标: mode=${mode.name}, hasFeature=$hasFeature")
        }
    }

    /** 显示或隐藏人脸识别成功态，并播放成功动画与提示音。 */
    private fun showFaceSuccessUi(show: Boolean) {
        // Returns early without a lottieBg. The show path plays lottieBg once and fades the icon
        // and text in. When lottieBg ends, it fades them out and sets lottieBg GONE, which
        // re-enables the next show. The hide path cancels everything immediately.
        val bg = lottieBg ?: return
        // Showing on a detached card is skipped, but hiding is always allowed so release can reset
        // the views after rootView is removed.
        if (show && !bg.isAttachedToWindow) return
        val faceSuccessIcon = ivFaceSuccessIcon
        val faceSuccessText = ivFaceSuccessText
        if (show) {
            // lottieBg visibility acts as the showing flag. New matches are ignored until the
            // out-animation sets it back to GONE.
            if (bg.visibility == View.VISIBLE) return
            // clearAnimation also removes earlier animator listeners, so only the listener added
            // below fires for this run.
            clearAnimation(bg)
            hideFaceSuccessViews(faceSuccessIcon, faceSuccessText)
            bg.visibility = View.VISIBLE
            // Looping is off so the animation ends and onAnimationEnd can start the out-animation.
            bg.loop(false)
            faceSuccessIcon?.bringToFront()
            faceSuccessText?.bringToFront()
            prepareFaceSuccessViews(
                successIconView = faceSuccessIcon,
                successTextView = faceSuccessText
            )
            bg.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animateFaceSuccessViewsOut(
                        successIconView = faceSuccessIcon,
                        successTextView = faceSuccessText,
                        onEnd = {
                            clearAnimation(bg)
                            bg.visibility = View.GONE
                        }
                    )
                }
            })
            bg.playAnimation()
            playSuccessSoundForCurrentMode()
            animateFaceSuccessViewsIn(
                successIconView = faceSuccessIcon,
                successTextView = faceSuccessText
            )
            YiKeJSLog.logR.d(TAG, "显示人脸成功态")
        } else {
            clearAnimation(bg)
            bg.visibility = View.GONE
            hideFaceSuccessViews(faceSuccessIcon, faceSuccessText)
        }
    }

    /**
     * 统一展示姿态模式的动作命中结果。
     * 动作名通过文案显示；正在展示时忽略新的结果。
     */
    private fun showPostureSuccessUi(actionText: String?) {
        // Follows the same sequence as showFaceSuccessUi, but the text view is a TextView holding
        // the pose name, and a null or empty pose takes the hide branch.
        val bg = lottieBg ?: return
        if (!actionText.isNullOrEmpty() && !bg.isAttachedToWindow) return
        val faceSuccessIcon = ivFaceSuccessIcon
        val postureSuccessText = tvPostureSuccessText
        if (!actionText.isNullOrEmpty()) {
            // While a success animation plays, new poses are ignored here and the text keeps the
            // first pose; notifyPostureResult still reports each new pose.
            if (bg.visibility == View.VISIBLE) return
            clearAnimation(bg)
            bg.visibility = View.VISIBLE
            bg.loop(false)
            faceSuccessIcon?.bringToFront()
            postureSuccessText?.bringToFront()
            postureSuccessText?.text = actionText
            preparePostureSuccessViews(
                successIconView = faceSuccessIcon,
                successTextView = postureSuccessText
            )
            bg.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animatePostureSuccessViewsOut(
                        successIconView = faceSuccessIcon,
                        successTextView = postureSuccessText,
                        onEnd = {
                            clearAnimation(bg)
                            bg.visibility = View.GONE
                        }
                    )
                }
            })
            bg.playAnimation()
            playSuccessSoundForCurrentMode()
            animatePostureSuccessViewsIn(
                successIconView = faceSuccessIcon,
                successTextView = postureSuccessText
            )
            YiKeJSLog.logR.d(TAG, "显示姿态成功态 text=$actionText")
        } else {
            clearAnimation(bg)
            bg.visibility = View.GONE
            hidePostureSuccessViews(faceSuccessIcon, postureSuccessText)
        }
    }

    /**
     * Sets the start values for the in-animation: the icon at 70% scale and the text at 85%, both
     * transparent. animateFaceSuccessViewsIn then grows them to full size and opacity.
     */
    private fun prepareFaceSuccessViews(
        successIconView: ImageView?,
        successTextView: ImageView?
    ) {
        successIconView?.apply {
            visibility = View.VISIBLE
            alpha = 0f
            scaleX = 0.7f
            scaleY = 0.7f
            translationY = 0f
        }
        successTextView?.apply {
            visibility = View.VISIBLE
            alpha = 0f
            scaleX = 0.85f
            scaleY = 0.85f
            translationY = 0f
        }
    }

    /**
     * Uses the same start values as prepareFaceSuccessViews, typed for the TextView used by
     * posture.
     */
    private fun preparePostureSuccessViews(
        successIconView: ImageView?,
        successTextView: TextView?
    ) {
        successIconView?.apply {
            visibility = View.VISIBLE
            alpha = 0f
            scaleX = 0.7f
            scaleY = 0.7f
            translationY = 0f
        }
        successTextView?.apply {
            visibility = View.VISIBLE
            alpha = 0f
            scaleX = 0.85f
            scaleY = 0.85f
            translationY = 0f
        }
    }

    private fun animateFaceSuccessViewsIn(
        successIconView: ImageView?,
        successTextView: ImageView?
    ) {
        // An overshoot tension of 1.6 lets the scale pass 1 briefly before settling. The icon runs
        // for 260 ms and the text starts 40 ms later, so the text finishes about 300 ms after the
        // start.
        val interpolator = OvershootInterpolator(1.6f)
        successIconView?.animate()
            ?.alpha(1f)
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.translationY(0f)
            ?.setDuration(260L)
            ?.setInterpolator(interpolator)
            ?.start()
        successTextView?.animate()
            ?.alpha(1f)
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.translationY(0f)
            ?.setStartDelay(40L)
            ?.setDuration(260L)
            ?.setInterpolator(interpolator)
            ?.start()
    }

    private fun animatePostureSuccessViewsIn(
        successIconView: ImageView?,
        successTextView: TextView?
    ) {
        // Uses the same timing and interpolator as the face version.
        val interpolator = OvershootInterpolator(1.6f)
        successIconView?.animate()
            ?.alpha(1f)
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.translationY(0f)
            ?.setDuration(260L)
            ?.setInterpolator(interpolator)
            ?.start()
        successTextView?.animate()
            ?.alpha(1f)
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.translationY(0f)
            ?.setStartDelay(40L)
            ?.setDuration(260L)
            ?.setInterpolator(interpolator)
            ?.start()
    }

    /**
     * With no views, onEnd runs at once. Otherwise each view fades to 0 and shrinks to 92% over
     * 160 ms. A shared counter starts at the number of views, 2 when both exist, and the views are
     * reset and onEnd called when the last end action brings it to 0.
     */
    private fun animateFaceSuccessViewsOut(
        successIconView: ImageView?,
        successTextView: ImageView?,
        onEnd: () -> Unit
    ) {
        val views = listOfNotNull(successIconView, successTextView)
        if (views.isEmpty()) {
            onEnd()
            return
        }

        // 所有视图退场动画都结束后，复位视图并回调
        var remain = views.size
        val finish = {
            remain--
            if (remain == 0) {
                hideFaceSuccessViews(successIconView, successTextView)
                onEnd()
            }
        }

        // Cancelling first stops any in-animation still running, so the out-animation starts from
        // the current values.
        views.forEach { view ->
            view.animate().cancel()
            view.animate()
                .alpha(0f)
                .scaleX(0.92f)
                .scaleY(0.92f)
                .translationY(0f)
                .setDuration(160L)
                .withEndAction { finish() }
                .start()
        }
    }

    /**
     * Uses the same counting scheme as animateFaceSuccessViewsOut; the explicit View type lets an
     * ImageView and a TextView share one list.
     */
    private fun animatePostureSuccessViewsOut(
        successIconView: ImageView?,
        successTextView: TextView?,
        onEnd: () -> Unit
    ) {
        val views = listOfNotNull<View>(successIconView, successTextView)
        if (views.isEmpty()) {
            onEnd()
            return
        }

        // 所有视图退场动画都结束后，复位视图并回调
        var remain = views.size
        val finish = {
            remain--
            if (remain == 0) {
                hidePostureSuccessViews(successIconView, successTextView)
                onEnd()
            }
        }

        views.forEach { view ->
            view.animate().cancel()
            view.animate()
                .alpha(0f)
                .scaleX(0.92f)
                .scaleY(0.92f)
                .translationY(0f)
                .setDuration(160L)
                .withEndAction { finish() }
                .start()
        }
    }

    /**
     * Cancels pending view animations and resets scale to 1 and alpha to 0, leaving the views gone
     * but ready for the next prepare call.
     */
    internal fun hideFaceSuccessViews(
        successIconView: ImageView?,
        successTextView: ImageView?
    ) {
        successIconView?.apply {
            animate().cancel()
            visibility = View.GONE
            alpha = 0f
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
        }
        successTextView?.apply {
            animate().cancel()
            visibility = View.GONE
            alpha = 0f
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
        }
    }

    /**
     * The posture counterpart of hideFaceSuccessViews, with the same reset values.
     */
    internal fun hidePostureSuccessViews(
        successIconView: ImageView?,
        successTextView: TextView?
    ) {
        successIconView?.apply {
            animate().cancel()
            visibility = View.GONE
            alpha = 0f
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
        }
        successTextView?.apply {
            animate().cancel()
            visibility = View.GONE
            alpha = 0f
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
        }
    }

    // endregion

    // region 相机与拍照管理

    /**
     * 启动采集源；就绪后，非拍照模式在 AI 已就绪时触发采集，并切到扫描态。
     */
    private fun startCamera() {
        YiKeJSLog.logR.d(
            TAG,
            "开始拍照 mode=${mode.name} status=$status aiReady=$aiReady source=${if (isLiveRoomMode()) "LiveStream" else "CameraX"}"
        )
        // The ready callback covers the case where the source becomes ready after the AI: it
        // captures only when aiReady is already true, and otherwise notifyInitSuccess starts
        // capturing later. Photo mode captures nothing automatically and shows no scanning state,
        // since the user presses the take button.
        imageSource.start {
            if (status == RELEASE) return@start
            YiKeJSLog.logR.d(
                TAG,
                "ImageSource 初始化完成 mode=${mode.name} status=$status aiReady=$aiReady isLiveRoom=${isLiveRoomMode()}"
            )
            if (mode == RecognitionMode.PHOTO) return@start
            if (aiReady) {
                takePhoto()
            }
            // The scanning state is applied even when the AI is not ready yet, which hides any
            // result animation and its background.
            changeState("scanning")
        }
    }

    /**
     * 重新启动相机：清除已拍照片后，重新初始化并拍摄。
     */
    private fun restartCamera() {
        // The order matters: the preview ImageView releases its bitmap before clearCapturedPhoto
        // recycles it, and only then is the preview source shown again and restarted.
        YiKeJSLog.logR.d(TAG, "重拍： mode=${mode.name} status=$status")
        clearPreviewPhoto()
        clearCapturedPhoto()
        showPreviewSource()
        startCamera()
    }

    /**
     * 触发一次采集。
     * 拍照模式拿到原始文件后先进入待确认状态；识别模式拿到临时帧后直接送检，结果返回后清理临时文件。
     */
    private fun takePhoto() {
        // The RELEASE check and the takingPhoto flag keep at most one capture in flight. A call
        // made while one is pending returns without queuing anything.
        if (status == RELEASE) return
        if (takingPhoto) return

        takingPhoto = true
        YiKeJSLog.logR.d(
            TAG,
            "触发采集 mode=${mode.name} status=$status source=${if (isLiveRoomMode()) "LiveStream" else "CameraX"}"
        )
        imageSource.capture { imagePath ->
            if (status == RELEASE) return@capture
            // Cleared before the null check, so a failed capture does not block the next one. A
            // null path in a recognition mode schedules the next capture a second later.
            takingPhoto = false

            if (imagePath == null) {
                YiKeJSLog.logR.e(TAG, "ImageSource capture 失败")
                if (mode == RecognitionMode.PHOTO) {
                    // Photo mode reports code 500 to the page and does not retry, while
                    // recognition modes keep the loop alive with a delayed retry.
                    returnCallback?.let { it.response(500) }
                } else {
                    delayTask(RETRY_INTERVAL)
                }
                return@capture
            }

            YiKeJSLog.logR.d(
                TAG,
                "采集成功 mode=${mode.name} ${describeFile(imagePath)}"
            )
            if (mode == RecognitionMode.PHOTO) {
                handlePhotoCaptureResult(imagePath)
            } else {
                // In recognition modes every result, even a null one, is followed by delayTask, so
                // the loop continues until release or onStop. The temporary file is released
                // before the result is posted to the main thread.
                RecognitionEngine.recognizeFrame(mode, imagePath) { result ->
                    releaseTempCaptureFile(imagePath)
                    handler.post {
                        result?.result?.let { handleRecognitionResult(it) }
                        delayTask(DEF_INTERVAL)
                    }
                }
            }
        }
    }

    private fun handlePhotoCaptureResult(imagePath: String) {
        YiKeJSLog.logR.d(TAG, "处理拍照回显 ${describeFile(imagePath)}")
        // The display bitmap is decoded on Dispatchers.Default and shown on Main. Cancelling
        // viewScope in release abandons both steps.
        viewScope.launch(Dispatchers.Default) {
            val bitmap = imageSource.obtainPhotoDisplayBitmap(imagePath)

            withContext(Dispatchers.Main) {
                showCapturedPhotoResult(CapturedPhoto(imagePath, bitmap))
            }
        }
    }

    /**
     * 切换到拍照确认态，并刷新拍照/重拍/确认按钮组合。
     */
    internal fun showCapturedPhotoResult(capturedPhoto: CapturedPhoto) {
        // replaceCapturedPhoto must run before updatePhotoButtons, because the button set depends
        // on capturedPhoto being non-null.
        replaceCapturedPhoto(capturedPhoto)
        showCapturedPhoto(capturedPhoto)
        updatePhotoButtons()
    }

    /** 供识别侧换算坐标时复用当前采集链路的裁剪参数。 */
    private fun currentFrameTransform(): PhotoFrameTransform? = imageSource.currentFrameTransform()

    /** 释放通过 SDK 直播源落盘的输入文件，避免识别截图堆积在缓存目录。 */
    internal fun releaseTempCaptureFile(imagePath: String?) {
        // Deletes only in live-room mode and only files whose names start with live_sdk_input_, so
        // other paths are never touched. Deletion runs on Dispatchers.IO inside viewScope, and
        // once release has cancelled the scope, a new launch does not start its block.
        if (!isLiveRoomMode() || imagePath.isNullOrEmpty()) return
        val file = File(imagePath)
        if (!file.name.startsWith("live_sdk_input_")) return
        viewScope.launch(Dispatchers.IO) {
            file.delete()
        }
    }

    // endregion

    // region 动画与音效

    /**
     * 根据识别结果 key 查找对应动画并展示。
     */
    private fun changeState(key: String) {
        // Maps the current mode and a result key to an animation type; a key with no matching type
        // is ignored.
        val animType = RecognitionAnimType.getTypeBy(mode, key)
        animType?.let { showLottie(it) }
    }

    private fun notifyGestureResult(state: String) {
        // Sends the key as the JSON field gesture through loadFEUrl with the mode's callback
        // method. Nothing is sent after release has cleared returnCallback.
        val payload = Ext.processJson("gesture" to state)
        returnCallback?.webview?.let { it.loadFEUrl(mode.jsCallbackMethod, payload) }
    }

    private fun notifyFaceResult(success: Boolean, similarity: Float?) {
        // Similarity becomes a whole percent: 0.834 gives 83, 1.2 gives 120 clamped to 100, and
        // null gives 0.
        val similarPercent = ((similarity ?: 0f) * 100)
            .roundToInt()
            .coerceIn(0, 100)
        val payload = Ext.processJson(
            "face_check" to if (success) 1 else 0,
            "face_like" to similarPercent
        )
        returnCallback?.webview?.let { it.loadFEUrl(mode.jsCallbackMethod, payload) }
    }

    private fun notifyPostureResult(result: PosturePoseResult?) {
        // Null or empty poses send nothing; otherwise pose and poseType go to the page.
        val pose = result?.pose ?: return
        if (TextUtils.isEmpty(pose)) return
        val payload = Ext.processJson("pose" to pose, "poseType" to result.poseType)
        returnCallback?.webview?.let { it.loadFEUrl(mode.jsCallbackMethod, payload) }
    }

    /**
     * 播放识别结果 Lottie 动画。
     * scanning 时隐藏动画与背景；其他 state 播放对应动画，手势模式额外显示背景并播放成功音效。
     */
    private fun showLottie(animType: RecognitionAnimType) {
        // Skipped for a detached card. clearAnimation drops the previous animation and its
        // listeners before each state, so animatorListener is attached once per shown animation.
        if (!rootView.isAttachedToWindow) return
        val isScanning = animType.typeName == "scanning"
        lottie?.apply {
            clearAnimation(this)
            if (isScanning) {
                visibility = View.GONE
                controlLottieBg(false)
            } else {
                val resId = animType.lottieFile
                // A lottieFile of 0 loads no resource, but the view is still made visible and the
                // listener is still attached.
                if (resId != 0) {
                    scaleType = if (animType.mode == RecognitionMode.GESTURE) {
                        ImageView.ScaleType.CENTER_INSIDE
                    } else {
                        ImageView.ScaleType.CENTER_CROP
                    }
                    loop(animType.loop)
                    setAnimation(resId)
                    playAnimation()
                }
                // Only gesture results show the looping grid background and play the success sound
                // here, since face and posture have their own success UI.
                if (animType.mode == RecognitionMode.GESTURE) {
                    controlLottieBg(true)
                    playSuccessSoundForCurrentMode()
                }
                visibility = View.VISIBLE
                addAnimatorListener(animatorListener)
            }
        }
    }

    /**
     * 控制加载背景宫格动画的显隐。
     */
    private fun controlLottieBg(show: Boolean) {
        // Showing restarts the background as a loop. Hiding only pauses it and sets it GONE, which
        // also lets showFaceSuccessUi and showPostureSuccessUi run again, since they treat a
        // visible lottieBg as busy.
        lottieBg?.apply {
            if (show) {
                clearAnimation(this)
                visibility = View.VISIBLE
                loop(true)
                playAnimation()
            } else {
                pauseAnimation()
                visibility = View.GONE
            }
        }
    }

    private fun playSuccessSoundForCurrentMode() {
        // Modes without a successSoundRes play nothing.
        mode.successSoundRes?.let { soundRes ->
            SoundPlayer.getInstance().play(soundRes)
        }
    }

    /**
     * Attached by showLottie to result animations. When one ends, the grid background is hidden
     * and, while recognizing, the card returns to scanning.
     */
    private val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            controlLottieBg(false)
            // 动画结束后若仍在识别中，重新回到扫描态
            if (status == RECOGNIZING) {
                changeState("scanning")
            }
        }
    }

    // endregion

    // region 生命周期

    /** View 不可见时，取消待执行的采集任务 */
    fun onStop() {
        // Removes only a queued photoRunnable. A capture or recognition already running still
        // completes, and its result handler calls delayTask again.
        handler.removeCallbacks(photoRunnable)
    }

    /** View 重新可见时，若处于识别中则重新调度采集 */
    fun onResume() {
        // Only RECOGNIZING restarts the loop, after a 1 ms delay; photo mode and cards still
        // waiting for the AI are left alone.
        if (status == RECOGNIZING) {
            delayTask(1L)
        }
    }

    /**
     * 延迟后通过 Handler 执行 photoRunnable（即 takePhoto()）。
     * 用 Handler 而非线程 sleep，能被 removeCallbacks 取消；release 后不再调度。
     */
    internal fun delayTask(delay: Long = DEF_INTERVAL) {
        if (status == RELEASE) return
        // An earlier post is not removed, so two calls before the runnable fires queue two
        // captures. takingPhoto turns the second into a no-op if the first is still running.
        handler.postDelayed(photoRunnable, delay)
    }

    // endregion

    /**
     * 释放视图：
     * 1. 清理动画并从父容器移除 rootView
     * 2. 标记状态为 RELEASE，防止后续回调继续执行
     * 3. 移除 Handler 中的所有延迟任务
     * 4. 取消 viewScope 协程，终止正在执行的协程任务
     * 5. 释放采集源
     */
    override fun release() {
        YiKeJSLog.logR.d(
            TAG,
            "释放RecognitionView mode=${mode.name} status=$status isLiveRoom=${isLiveRoomMode()} takingPhoto=$takingPhoto hasCaptured=${capturedPhoto != null}"
        )
        lottie?.let(::clearAnimation)
        lottieBg?.let(::clearAnimation)
        // Clearing returnCallback first means late notify and response calls find no callback and
        // send nothing.
        returnCallback = null
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        // Set before the helper calls below, so every guarded callback that runs later sees
        // RELEASE.
        status = RELEASE
        // The preview ImageView drops its bitmap before clearCapturedPhoto recycles it.
        clearPreviewPhoto()
        clearCapturedPhoto()
        showFaceSuccessUi(false)
        aiReady = false
        handler.removeCallbacksAndMessages(null)
        viewScope.cancel()
        // 直播间模式归还借用的 SurfaceView
        if (isLiveRoomMode()) {
            returnLiveSurfaceViewIfNeeded()
        } else {
            // In CameraX mode, observers of the preview stream state that are tied to the activity
            // are removed.
            previewView.previewStreamState.removeObservers(mContext)
        }
        // The image source is stopped last, after every callback is guarded by RELEASE and any
        // borrowed SurfaceView has been handed back.
        imageSource.stop()
    }

    /** 直播间模式：将借用的 SurfaceView 归还到原始父容器。 */
    private fun returnLiveSurfaceViewIfNeeded() {
        // Does nothing without a saved borrow. If the surface already sits in its original parent,
        // only the record is cleared.
        val sv = liveSurfaceView ?: return
        val borrowed = borrowedLiveSurface ?: return
        val originalParent = borrowed.parent
        val currentParent = sv.parent as? ViewGroup

        // 若 SurfaceView 已经在原父容器中，跳过归还
        if (currentParent === originalParent) {
            YiKeJSLog.logR.d(TAG, "SurfaceView 已在原父容器，跳过归还")
            borrowedLiveSurface = null
            return
        }

        try {
            currentParent?.removeView(sv)
            // index 相对于此时原父容器的当前 child 数量做 clamp，防越界
            val safeIndex = borrowed.index.coerceIn(0, originalParent.childCount)
            if (borrowed.layoutParams != null) {
                originalParent.addView(sv, safeIndex, borrowed.layoutParams)
            } else {
                originalParent.addView(sv, safeIndex)
            }
            sv.visibility = View.VISIBLE
            YiKeJSLog.logR.d(TAG, "SurfaceView 归还到原父容器 index=$safeIndex parentAttached=${originalParent.isAttachedToWindow}")
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "归还 SurfaceView 失败: ${e.message}")
        } finally {
            // The borrow record is cleared whether or not re-adding succeeded, so a second call
            // does nothing.
            borrowedLiveSurface = null
        }
    }

    /**
     * Stops Lottie playback, removes every animator listener added by showLottie or the success
     * methods, and clears any view animation.
     */
    internal fun clearAnimation(lottieView: SecureLottieAnimationView) {
        lottieView.cancelAnimation()
        lottieView.removeAllAnimatorListeners()
        lottieView.clearAnimation()
    }

    // ═══════════════════ 预览源切换辅助方法 ═══════════════════

    /** 直播间模式：显示/隐藏 SurfaceView；普通模式：显示/隐藏 PreviewView */
    private fun showPreviewSource() {
        // Each view has only one source: the live SurfaceView in live-room mode and PreviewView
        // otherwise.
        if (isLiveRoomMode()) liveSurfaceView?.visibility = View.VISIBLE
        else previewView.visibility = View.VISIBLE
    }

    private fun hidePreviewSource() {
        if (isLiveRoomMode()) liveSurfaceView?.visibility = View.GONE
        else previewView.visibility = View.GONE
    }

    private fun clearPreviewPhoto() {
        ivPreviewPhoto?.visibility = View.GONE
        ivPreviewPhoto?.setImageBitmap(null)
    }

    /**
     * The old bitmap is recycled only when the new photo holds a different instance, so replacing
     * a photo with one sharing its bitmap never recycles the bitmap being shown. Passing null
     * recycles and forgets the current bitmap.
     */
    private fun replaceCapturedPhoto(capturedPhoto: CapturedPhoto?) {
        if (this.capturedPhoto?.previewBitmap !== capturedPhoto?.previewBitmap) {
            this.capturedPhoto?.previewBitmap?.recycle()
        }
        this.capturedPhoto = capturedPhoto
    }

    private fun clearCapturedPhoto() {
        replaceCapturedPhoto(null)
    }

    private fun describeFile(imagePath: String): String {
        // Used only for log lines, to show name, existence and size of a capture file.
        val file = File(imagePath)
        return "file=${file.name} exists=${file.exists()} size=${file.length()}"
    }

    /** 拍照模式下是否有待确认的照片 */
    private fun hasCapturedPhotoAwaitingConfirmation(): Boolean = capturedPhoto != null && mode == RecognitionMode.PHOTO

    /** 判断是否是直播间模式（握有 SDK SurfaceView 引用） */
    private fun isLiveRoomMode(): Boolean = liveSurfaceView != null

    /** AI 初始化成功：非拍照模式进入识别中，采集源已就绪时立即采集。 */
    fun notifyInitSuccess() {
        // Covers the order where the AI finishes after the source. Status becomes RECOGNIZING even
        // if the source is not ready, and capture then starts from the ready callback in
        // startCamera instead. Photo mode only records aiReady, which the confirm button checks.
        if (status == RELEASE) return
        aiReady = true
        YiKeJSLog.logR.d(TAG, "通知ai初始化成功 mode=${mode.name} status=$status aiReady=$aiReady")
        if (mode != RecognitionMode.PHOTO) {
            status = RECOGNIZING
        }
        if (!imageSource.isReady) return
        if (mode != RecognitionMode.PHOTO) {
            takePhoto()
        }
    }

    // ═══════════════════ 采集任务 ═══════════════════
    /**
     * 延时采集任务，由 [delayTask] 调度，执行一次 [takePhoto]。
     */
    private val photoRunnable = Runnable {
        // A single instance is used so removeCallbacks in onStop and enterPhotoRecognitionStage
        // can cancel every queued capture.
        takePhoto()
    }

    /**
     * path is the file passed to RecognitionEngine.confirmFacePhoto. previewBitmap may be null and
     * is owned by this view, which recycles it when the photo is replaced or cleared.
     */
    data class CapturedPhoto(
        val path: String,
        val previewBitmap: Bitmap?
    )

    /**
     * Records where the live SurfaceView came from: its parent, its layout params, which may be
     * null, and its child index, all restored by returnLiveSurfaceViewIfNeeded.
     */
    data class BorrowedLiveSurface(
        val parent: ViewGroup,
        val layoutParams: ViewGroup.LayoutParams?,
        val index: Int
    )
}
