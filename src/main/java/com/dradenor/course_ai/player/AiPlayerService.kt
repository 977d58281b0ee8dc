/*
 * Wraps one video player for an AI lesson room, from building the view through playback, seeking,
 * interactive-question pauses and teardown. Construction reads the cached room video info, builds
 * an aspect-ratio player view and its player, and subscribes to view-model live data. startPlay
 * then configures and prepares the player, with a listener that feeds the controller bar,
 * catalogue highlighting, the progress tracker and question handling. The flags isReady, isPause,
 * mIsInQuestion and mIsShouldPrevent are shared by listener callbacks, lifecycle callbacks and the
 * public pause/resume. onDestroy releases the player and removes the forever observer.
 */
package com.dradenor.course_ai.player

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.net.model.v1.InClassSkin
import com.baidu.homework.common.utils.ClientInfo
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager as ServiceManager
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics
import com.baidu.homework.livecommon.util.ToastUtils
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.event.EventBus
import com.baidu.homework.livecommon.event.process.ProgressEvent
import com.syronix.airclass.live.progresstrack.ProgressTracker
import com.syronix.common.logger.Logger
import com.syronix.player.model.OperationCallback
import com.syronix.player.model.ScaleMode
import com.syronix.player.model.SplitContent
import com.syronix.player.render.UnionPlayerView
import com.syronix.player.secondary.PathConstants
import com.syronix.player.secondary.PlayerListenerAdapter
import com.syronix.player.secondary.VideoControllerBase
import com.syronix.player.secondary.config.VideoConfig
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel
import com.dradenor.course_ai.player.widget.AspectRatioFrameLayout
import com.dradenor.course_ai.service.finish.IFinishClassService
import com.dradenor.course_ai.service.menu.IAiMenuService
import com.dradenor.course_ai.signal.AISignalDirectoryManager
import com.dradenor.course_ai.signal.AiDirectoryManager
import com.dradenor.course_ai.signal.AiInteractManager
import com.dradenor.lib_teaching_course_ai.R
import com.dradenor.yike.mvp.plugin.common.util.MvpStat
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import com.dradenor.yike.mvp.util.PlayerConfigUtil

class AiPlayerService(
    controllerProvider: ControllerProvider,
    private var mCourseId: Long,
    private var mLessonId: Long,
    private var mLiveRoomId: Long,
    val container: FrameLayout
) : AbsComponentService(controllerProvider), IAIPlayService {
    /**
     * View the player renders into; its aspect ratio comes from the room's transparent JSON and is
     * set before the player is created around it.
     */
    private var mainPlayerView: AspectRatioFrameLayout? = null
    private var netToastShown = false
    private var player: VideoControllerBase? = null
    /**
     * Assigned in initParams, which init runs before anything reads it.
     */
    private lateinit var videoInfo: LiveAiRoomInfo.VideoInfo
    private var splitContent: SplitContent? = null
    /**
     * Milliseconds. Seeded from the cached progress converted to Int and times 1000 (90 becomes
     * 90000), then overwritten by every onTimeUpdate and reset to 0 on completion, so startPlay
     * starts from the last reported position.
     */
    private var startPos = 0
    private var isError = false
    private var isPause = false
    /**
     * Becomes true only on the first frame; pause and resume return early until then, and
     * onDestroy sets it back to false.
     */
    private var isReady = false
    private var videoLoadingRoot: View? = null
    private var videoLoadingLottie: SecureLottieAnimationView? = null
    private var menuService: IAiMenuService? = null
    private var mIsInQuestion = false
    /**
     * One-shot block on resume: set by onPause while a question is open and cleared by the next
     * resume, whether or not that resume plays.
     */
    private var mIsShouldPrevent = false
    private val mLog: Logger = Logger("AiPlayerService", true)
    /**
     * Counts onTimeUpdate calls so that only every tenth one is logged.
     */
    private var mLogCount = 0
    /**
     * Last requested speed, kept so it can be reapplied on the first frame and returned by
     * getCachePlaySpeed even without a player.
     */
    private var playSpeed = 1.0f
    private var widthHeightRatio2 = 1.0f
    /**
     * -1 means not yet read; filled on the first onTimeUpdate, which gets a positive duration.
     */
    private var durationAllMS: Long = -1

    /**
     * Registered with observeForever, so it is not bound to any lifecycle and must be removed in
     * onDestroy; only a non-null true pauses playback.
     */
    private val observer = Observer<Boolean?> { aBoolean ->
        if (aBoolean != null && aBoolean) {
            pause(false)
        }
    }

    //<editor-fold    【Controller Event Observer】

    private var controllerService: IAiControllerBarServiceImpl? = null

    //</editor-fold    Controller Event Observer】

    init {
        // Order matters: initParams fills videoInfo and widthHeightRatio2, which initPlayer reads,
        // and initViewModel needs the activity cast in fragmentActivity.
        initParams()
        initPlayer()
        initViewModel()
        // Looked up once; if the controller bar service is not registered yet, this stays null and
        // every controllerService?. call is skipped.
        controllerService =
            ServiceManager.getInstance().getService(IAiControllerBarServiceImpl::class.java)
    }



    /**
     * Casting the provider context to LiveBaseActivity throws ClassCastException if the context is
     * any other type.
     */
    val fragmentActivity: FragmentActivity
        get() = controllerProvider.context as LiveBaseActivity

    private fun initParams() {
        videoInfo = RoomInfoCache.INSTANCE.getRoomInfo(mCourseId, mLessonId).videoInfo
        startPos = videoInfo.currentVideoProgress.toInt() * 1000
        mLog.e("", "进教室初始化数据 = $startPos")
        widthHeightRatio2 = AiPlayerUtil.getWidthHeightRatio(videoInfo.transparentJson)
        splitContent =
            SplitContent.parse("{\"lecture_rect\":\"0,0,0,0\",\"teacher_rect\":\"0,0,0,0\",\"type\":1}")
    }

    private fun initPlayer() {
        mainPlayerView = AspectRatioFrameLayout(controllerProvider.context)
        mainPlayerView?.setAspectRatio(widthHeightRatio2)

        // Player config values are loaded only while isUpdatePlayerConfig is still null, so later
        // instances reuse them.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue()
        }

        //获取是否开启播放器缓存
        val isUsePlayerCache = PlayerConfigUtil.getIsUsePlayerCache(AppContextHolder.getContext().packageName)
        mLog.e("", "AI课是否开启播放器缓存=  $isUsePlayerCache")

        // Passing the view through as UnionPlayerView? requires AspectRatioFrameLayout to be a
        // UnionPlayerView, otherwise the cast throws.
        player = PathConstants.getInstance()
            .createPlayer(mainPlayerView as UnionPlayerView?, null, true, isUsePlayerCache)
    }


    private fun initViewModel() {
        ViewModelProviders.of(fragmentActivity)
            .get(LivingRoomViewModel::class.java).liveData
            .observeForever(observer)


        // Any emission shows the loading overlay; the emitted value is ignored.
        AiPlayerViewModel.get(fragmentActivity).isDefinitionChange().observe(fragmentActivity) {
            showVideoLoading()
        }
        // When a question unlocks, the question flags are cleared and pushed to the seek bar.
        // Playback resumes unless the position equals the duration, so a video that has reached
        // its end is not restarted. Without a player both values are 0, which also skips resume.
        AiPlayerViewModel.get(fragmentActivity).interactQuestionUnLock
            .observe(fragmentActivity) {
                mIsInQuestion = false
                updateInteractStatusToSeekBar()
                mIsShouldPrevent = false
                if (getCurrentPosition() != getDurationOfMillionSecond()) {
                    resume()
                }
                mLog.i("", "互动题结束view model 监听")

            }
    }

    private fun updateInteractStatusToSeekBar() {
        // Fetched on every call rather than using controllerService, so it still reaches a
        // controller bar that registered after this service was built.
        val service: IAiControllerBarServiceImpl? = ServiceManager.getInstance().getService(
            IAiControllerBarServiceImpl::class.java
        )
        if (service != null) {
            service.updateInteractStatus(mIsInQuestion)
        }
    }

    /**
     * Returns when an overlay already exists, so repeated calls never stack views. Full screen
     * attaches to the window decor view, otherwise to container; removeVideoLoading must get the
     * same flag or it removes from the wrong parent.
     */
    override fun showVideoLoading(isFullScreen: Boolean) {
        mLog.i("", "ai showDefinitionLoading")
        if (videoLoadingRoot != null) {
            return
        }
        videoLoadingRoot =
            LayoutInflater.from(controllerProvider.context).inflate(R.layout.ai_video_loading, null)
        videoLoadingLottie = videoLoadingRoot?.findViewById(R.id.ai_video_loading)
        // The large repeat count keeps the animation looping for the overlay's lifetime;
        // removeVideoLoading cancels it.
        videoLoadingLottie?.setRepeatCount(9999)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        if (isFullScreen) {
            (controllerProvider.context as LiveBaseActivity).window.decorView.also {
                (it as ViewGroup).addView(
                    videoLoadingRoot,
                    params
                )
            }
        } else {
            container.addView(videoLoadingRoot, params)
        }

        // Must run after the overlay is attached and videoLoadingRoot is set, since the skin is
        // applied to that view.
        changeSkin()
    }

    /**
     * Leaves the default overlay untouched when there is no skin JSON or no topicLoading. A
     * failure while setting the background colour returns before the Lottie step, so neither skin
     * part is applied.
     */
    private fun changeSkin() {
        val inClassByJsonObject = ChangeSkinUtil.getInClassByJsonObject()
        var topicLoading: InClassSkin.TopicLoading? = null
        if (inClassByJsonObject != null) {
            topicLoading = inClassByJsonObject.topicLoading
        }

        if (topicLoading == null) {
            return
        }

        val mInclassSkinPath = ChangeSkinUtil.getInclassSkinPath()
        //背景
        if (!TextUtils.isEmpty(topicLoading.loadingBgColor)) {
            try {
                ChangeSkinUtil.setBgColor(
                    videoLoadingRoot,
                    topicLoading.loadingBgColor,
                    "",
                    "",
                    "",
                    "",
                    -1f
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
        //loading
        var loadView: SecureLottieAnimationView? = null
        if (videoLoadingRoot != null) {
            // Resolves the same view id as videoLoadingLottie, so the skinned animation replaces
            // the default one in place.
            loadView = videoLoadingRoot!!.findViewById(R.id.ai_video_loading)
        }
        if (!TextUtils.isEmpty(topicLoading.loadingLottie)) {
            val loadingLot = ChangeSkinUtil.loadLottie(mInclassSkinPath, topicLoading.loadingLottie)
            if (!TextUtils.isEmpty(loadingLot)) {
                try {
                    // The assets folder is set before the JSON so images referenced by the
                    // animation are resolved under "images".
                    loadView?.imageAssetsFolder = "images"
                    loadView?.setAnimationFromJson(loadingLot, "loadingLot")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Does nothing when no overlay exists. Both references are cleared so that isVideoLoading
     * turns false and the next showVideoLoading inflates a fresh view.
     */
    override fun removeVideoLoading(isFullScreen: Boolean) {
        if (videoLoadingRoot == null) {
            return
        }
        mLog.i("", "ai removeDefinitionLoading")
        videoLoadingLottie?.cancelAnimation()
        if (isFullScreen) {
            (controllerProvider.context as LiveBaseActivity).window.decorView.also {
                (it as ViewGroup).removeView(
                    videoLoadingRoot
                )
            }
        } else {
            container.removeView(videoLoadingRoot)
        }
        videoLoadingLottie = null
        videoLoadingRoot = null
    }

    override fun isVideoLoading(): Boolean {
        return videoLoadingRoot != null
    }

    override fun switchDefinition(urls: Array<String>, startPos: Long) {
        // The Long start position is narrowed to Int for the player call.
        player?.playUrls(urls, startPos.toInt())
    }

    override fun startPlay() {
        mLog.e("", "startPlay = $startPos")
        // Auto-play is off, and playback starts from startPos with URLs from AiDefinitionManager
        // and the AI interaction times, so the player can report interaction points through
        // onAiInteractFind.
        val vc: VideoConfig = VideoConfig.Builder("")
            .setSplitContent(splitContent)
            .setScaleMode(ScaleMode.SCALE_TO_CROPPING)
            .setPlayWhenReady(false)
            .setStartPosition(startPos)
            .setAppVersion(AppVersion.getVersionName())
            .setRoomId(mLiveRoomId)
            .setIsLive(true)
            .setShowLoading(false)
            .setUrls(AiDefinitionManager.getDefUrls(mCourseId, mLessonId, ""))
            .setIntervalTime(AISignalDirectoryManager.interactTimes())
            .setSeekable(true)
            .setProgressInterval(500)
            .build()
        player?.setVideoConfig(vc)
        // The listener is added before prepare so the first-frame and error callbacks reach it.
        player?.addListener(object : PlayerListenerAdapter() {
            override fun onFirstVideoOrAudio() {
                super.onFirstVideoOrAudio()
                mLog.i("", "ai onFirstVideoOrAudio")
                // The mobile-data toast appears at most once per service lifetime; onDestroy
                // resets the flag.
                if (!netToastShown) {
                    if (ClientInfo.isMobile() && !ClientInfo.isWifi()) {
                        ToastUtils.show(R.string.ai_toast_net_4g)
                    }
                    netToastShown = true
                }
                removeVideoLoading()
                isReady = true
                // pause records nothing before isReady, so this only re-applies a pause recorded
                // while the player was already ready.
                if (isPause) {
                    pause(false)
                }
                // Applies any speed set before the first frame, when player calls could not take
                // effect yet.
                player?.setSpeed(playSpeed)
                EnterRoomStatistics.report(
                    mCourseId,
                    mLessonId,
                    1,
                    "进教室播放首帧成功"
                )
                EventBus.sendEvent(MvpStat.E8A_041)
                EventBus.sendEvent(ProgressEvent.FIRST_FRAME)

                //进度条状态回复，视频更新
                val service = controllerService
                service?.updateAllTime(getDurationOfMillionSecond())
                controllerService?.onFirstVideoOrAudio()

                //上课状态更新 总时长更新
                ProgressTracker.getInstance().setTotal((getDurationOfMillionSecond() / 1000).toInt())
                //上课状态更新 当前时长更新
                ProgressTracker.getInstance().updateProgress(
                    (getCurrentPosition() / 1000).toInt(),
                    (getDurationOfMillionSecond() / 1000).toInt()
                )
            }

            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                isError = true
                pause(false)
                // The error code is sent as a string value of the event.
                EventBus.sendEvent(
                    MvpStat.E8A_042,
                    "errorCode" + "",
                    "" + code
                )
            }

            override fun onTimeUpdate(position: Long, isSeek: Boolean) {
                super.onTimeUpdate(position, isSeek)
                if (menuService == null) {
                    menuService = ServiceManager.getInstance().getService(IAiMenuService::class.java)
                }
                // Highlights the catalogue entry matching the current position.
                AiDirectoryManager.lightCatalogueList(position, 0, "timeUpdate")

                startPos = position.toInt()
                mLogCount++
                if (mLogCount >= 10) {
                    mLogCount = 0
                    mLog.e("", " onTimeUpdate startPos=  $startPos")
                }

                if (durationAllMS <= 0) {
                    durationAllMS = getDurationOfMillionSecond()
                    mLog.e("", " durationAllMS=  $durationAllMS")
                }

                // Seek bar progress is per mille of the duration: position 30000 of 120000 gives
                // 0.25 × 1000 = 250.
                val curPos: Int = (position * 1.0f / durationAllMS * 1000).toInt()
                controllerService?.updateSeekBarProgress(curPos)

                // The time label is only updated while the position is not past the duration.
                if (position <= durationAllMS) {
                    controllerService?.updateCurrentTime(position)
                }
                //进度条状态回复，视频更新  --end--

                //上课状态更新
                ProgressTracker.getInstance().updateProgress(
                    (position / 1000).toInt(),
                    (durationAllMS / 1000).toInt()
                )
            }

            override fun onCacheTimeUpdate(position: Long) {
                //进度条状态回复，视频更新
                val curPos: Int = (position * 1.0f / durationAllMS * 1000).toInt()
                controllerService?.updateSeekBarCacheProgress(curPos)
            }

            override fun onCompleted() {
                super.onCompleted()
                mLog.e("", " ai player service onCompleted")
                // Reset so a later startPlay begins from the start; the tracker gets -1 as the
                // position along with the finished label.
                startPos = 0
                pause(false)
                val service =
                    ServiceManager.getInstance().getService(IFinishClassService::class.java)
                service?.finishClass()
                //上课状态更新
                ProgressTracker.getInstance().updateProgress(
                    -1,
                    (getDurationOfMillionSecond() / 1000).toInt(),
                    "播放完毕"
                )
            }

            override fun onSeekCompleted() {
                super.onSeekCompleted()
                mLog.e("", "ai player service onSeekCompleted")
                // Pairs with seekTo, which showed the overlay. resume still obeys isReady and
                // mIsShouldPrevent, and is skipped entirely while a question is open.
                removeVideoLoading()
                if (!mIsInQuestion) resume()
            }

            override fun onAiInteractFind(pos: Long) {
                super.onAiInteractFind(pos)
                mLog.e("", " onAiInteractFind position  $pos")
                // Hands the interaction point to AiInteractManager, then locks the controls and
                // marks the question open.
                AiInteractManager.dispatchFromPlayer(pos)

                controllerService?.onControllerAiInteractFind() //let controller can't be touch

                mIsInQuestion = true
                updateInteractStatusToSeekBar()
                // Passing false turns muting off; the player itself is not paused here, only the
                // view model's pause flag is set to true.
                muteAudio(false)
                AiPlayerViewModel.get(fragmentActivity).isPauseChange().value = true
                AiPlayerViewModel.get(fragmentActivity).isReceiveQuestion().value = true
            }
        })
        player?.startPlay()

        EventBus.sendEvent(MvpStat.E8A_040)
    }

    /**
     * Runs the same controller lock and question flag as onAiInteractFind, without dispatching,
     * unmuting or changing the view model.
     */
    override fun dealAiInteractFind() {
        mLog.e("", "ai player deal interactFind")
        controllerService?.onControllerAiInteractFind()
        mIsInQuestion = true
        updateInteractStatusToSeekBar()
    }

    /**
     * Returns before the first frame. Otherwise it pauses, records isPause, and publishes true to
     * the view model's pause flag.
     */
    override fun pause(userClick: Boolean) {
        if (!isReady) {
            return
        }
        isPause = true
        player?.pause()
        AiPlayerViewModel.get(fragmentActivity).isPauseChange().value = true
        mLog.e("", " ai player service pause")
    }

    /**
     * When not ready or blocked, the block is cleared and nothing plays, so the block is one-shot:
     * onPause in a question sets it, the following onResume consumes it, and the next explicit
     * resume plays.
     */
    override fun resume() {

        //只需要确保代码执行到这里的时候，mIsShouldPrevent是true ，就行
        if (!isReady || mIsShouldPrevent) {
            mIsShouldPrevent = false
            mLog.e("", " ai player service resume not execute $mIsShouldPrevent")
            return
        }

        mIsShouldPrevent = false
        isPause = false
        player?.resume()
        AiPlayerViewModel.get(fragmentActivity).isPauseChange().value = false
        mLog.e("", " ai player service resume")
    }

    override fun pauseOrResume() {
        // Chooses by the player's own isPlaying state, not by isPause.
        if (isPlaying()) {
            pause(false)
        } else {
            resume()
        }
    }

    /**
     * Also clears any pending resume block, so the next resume plays.
     */
    override fun updateQuestionFlag(isInQuestion: Boolean) {
        mIsInQuestion = isInQuestion
        updateInteractStatusToSeekBar()
        mIsShouldPrevent = false
    }

    /**
     * The overlay shown here is removed in onSeekCompleted, which also resumes playback.
     */
    override fun seekTo(position: Long) {
        player?.seekTo(position)
        showVideoLoading()
        mLog.e("", " seekTo==  $position ")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The block is set before pause so that the lifecycle onResume that follows does not
        // restart playback while a question is open.
        if (mIsInQuestion) {
            // 互动题中切到后台时，阻止下一次 resume 自动恢复播放
            mIsShouldPrevent = true
        }
        pause(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Resetting the flags makes pause and resume no-ops until a new first frame, and lets the
        // network toast show again.
        player?.release()
        netToastShown = false
        isError = false
        isPause = false
        isReady = false

        // Needed because the observer was added with observeForever and would otherwise outlive
        // this service.
        ViewModelProviders.of((controllerProvider.context as LiveBaseActivity))[LivingRoomViewModel::class.java]
            .liveData
            .removeObserver(observer)
    }

    override fun isPlaying(): Boolean {
        return player != null && player!!.isPlaying
    }

    override fun setPlaySpeed(playSpeed: Float) {
        this.playSpeed = playSpeed
        player?.setSpeed(playSpeed)
    }

    override fun getPlaySpeed(): Float {
        // Returns 0 without a player, while getCachePlaySpeed returns the last requested speed.
        return if (player != null) {
            player!!.speed
        } else {
            0.0f
        }
    }

    override fun getCachePlaySpeed(): Float {
        return playSpeed
    }

    override fun getAvatarPlayerView(): UnionPlayerView? {
        return null
    }

    override fun getCurrentPosition(): Long {
        // Returns 0 when no player exists, as getDurationOfMillionSecond does.
        return player?.let {
            player!!.getCurrentPosition()
        } ?: 0L
    }

    override fun getDurationOfMillionSecond(): Long {
        return player?.let {
            player!!.getDuration()
        } ?: 0L
    }

    override fun capture(path: String?, callback: OperationCallback) {
        player?.capturePicture(path, callback)
    }

    override fun muteAudio(mute: Boolean) {
        player?.setMute(mute)
        mLog.e("", "是否静音= $mute")
    }

    override fun getMainPlayerView(): UnionPlayerView? {
        return mainPlayerView as UnionPlayerView?
    }

    override fun addVideoListener(listener: PlayerListenerAdapter) {
        player?.addListener(listener)
    }

    override fun playAgain() {
        // Playback restarts in onSeekCompleted, unless a question is open.
        seekTo(0)
    }

    /**
     * true hides container and false shows it; only direct SurfaceView children of mainPlayerView
     * are toggled, going to GONE when hidden, and nested surfaces are left as they are.
     */
    override fun isVideoVisible(invisible: Boolean) {
        if (invisible) {
            container.visibility = View.INVISIBLE
            mainPlayerView?.apply {
                val childCount: Int = this.childCount
                for (i in 0 until childCount) {
                    val childAt: View = this.getChildAt(i)
                    if (childAt is SurfaceView) {
                        childAt.visibility = View.GONE
                    }
                }
            }
        } else {
            container.visibility = View.VISIBLE
            mainPlayerView?.apply {
                val childCount: Int = this.childCount
                for (i in 0 until childCount) {
                    val childAt: View = this.getChildAt(i)
                    if (childAt is SurfaceView) {
                        childAt.visibility = View.VISIBLE
                    }
                }
            }
        }


    }

}
