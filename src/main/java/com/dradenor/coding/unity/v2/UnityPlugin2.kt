/*
 * Runs one step-by-step 3D build interaction: it shows a UnityView2, drives a secondary video
 * player through per-step clip boundaries, reports stay-time and click events, and submits the
 * finished build. The order of calls is open(), then state callbacks from the view (SampleStep
 * starts the player), then step navigation (onNext, onPre, onUp, replay), then buildComplete,
 * which ends in closePage. The navigation methods share configInfo's current step, the played flag
 * and seekMillis. The player callbacks read seekMillis to decide whether to refresh the preview
 * image. The two timestamps showMillisStep1 and showMillisStep3 are reset as events are reported,
 * so each report measures time since the previous one.
 */
package com.dradenor.coding.unity.v2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.requester.EnterRoomRequester
import com.baidu.homework.livecommon.util.ToastUtils
import com.work.debugplugin.util.WebActionUtil
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.ai.IAiDependService
import com.syronix.player.secondary.PlayerListener
import com.dradenor.coding.unity.IAi3dService
import com.dradenor.coding.unity.IOnInteractListener
import com.dradenor.coding.unity.IServiceInteract
import com.dradenor.coding.unity.model.ConfigInfo
import com.dradenor.coding.unity.model.UnitySubmit
import com.dradenor.coding.unity.plugin.AbsPlugin
import com.dradenor.coding.unity.plugin.PlayerImpl
import com.dradenor.coding.unity.util.FormatUtil
import com.dradenor.coding.unity.util.UnityLog
import com.dradenor.coding.unity.v2.event.UnityEventManager
import com.dradenor.coding.unity.v2.manager.UnityCacheManager
import com.dradenor.coding.unity.view.State
import java.lang.ref.SoftReference
import org.json.JSONObject

/**
 * Acts as the plugin for one lesson and live room; the same instance can be reopened for several
 * interactions through open(), and lifecycle callbacks forward pause, resume and destroy to the
 * view and player.
 */
class UnityPlugin2(
    activity: Activity,
    var listener: IOnInteractListener,
    private var viewGroup: ViewGroup,
    private val courseId: Long,
    private val lessonId: Long,
    private val liveRoomId: Long,
    private var serviceInteract: IServiceInteract
) : AbsPlugin<Activity>(activity), PluginInterface2 {

    companion object {
        const val TAG = "UnityPlugin"
    }

    /**
     * Runs on the main looper; it only holds the delayed preview refreshes posted from playNext
     * and playPre, which closePage removes.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 3d的交互视图
     */
    var view: IUnityView2? = null

    /**
     * 3dConfig信息
     */
    private var configInfo: ConfigInfo? = null

    /**
     * 是否已经展示过该交互
     */
    private var hasShown: Boolean = false

    /**
     * 交互id
     */
    private var interactId: Long = 0

    /**
     * 是否已经播放过
     */
    private var playInited: Boolean = false

    /**
     * Replaced on every open() and set to null by closePage and onDestroy, so every use goes
     * through a safe call.
     */
    private var playerImpl: PlayerImpl? = null

    /**
     * Set in preparePlay and read only to log how long the player took to produce its first frame.
     */
    private var playStartMillis: Long = 0

    /**
     * 0 未初始化 1 正在初始化 2 已经初始化可以去播放了
     */
    private var played: Int = 0

    /**
     * 是否正在提交
     */
    private var submiting: Boolean = false
    /**
     * Records in onPause whether the player was running, so onResume restarts it only if it was
     * playing before the pause.
     */
    private var resumeAfterPause = false

    /**
     * 第一步展示时间
     */
    private var showMillisStep1: Long = 0

    /**
     * 第三步展示时间
     */
    private var showMillisStep3: Long = 0

    /**
     * Only forwarded as part of the submit input in buildComplete.
     */
    private var tid: Long = 0

    /**
     * 当前seek 的位置
     */
    private var seekMillis: Long = -1

    /**
     * Resets all per-interaction state and rebuilds both the view and the player, releasing the
     * previous ones first so that a second open() does not leave an old view or player alive.
     */
    fun open(tid: Long, configInfo: ConfigInfo, interactId: Long, hasShown: Boolean) {
        // Sets the cache key first; UnityCacheManager answers later calls such as canShowAlert and
        // unlockStep for this lesson, course and interaction.
        UnityCacheManager.INSTANCE.setKey(lessonId, courseId, interactId)
        view?.release()

        // Sets played back to 0 so playPre stays inactive until the new player reports its first
        // frame.
        played = 0
        this.tid = tid
        playInited = false
        seekMillis = -1
        this.hasShown = hasShown
        this.submiting = false
        this.interactId = interactId
        this.configInfo = configInfo
        // Called before the view is built, so the new view sees the frame position that
        // initCurrentFrame sets.
        this.configInfo?.initCurrentFrame()
        view = UnityView2(activity, viewGroup, configInfo, this)
        view?.show()
        playerImpl?.release()
        playerImpl = PlayerImpl()
        val intervalTime = configInfo.intervalTime
        // The player is initialised only when the view exposes a video parent; otherwise
        // playerImpl exists but stays uninitialised.
        view?.videoParentView?.let { videoParentView ->
            playerImpl?.init(
                courseId,
                lessonId,
                liveRoomId,
                videoParentView,
                intervalTime,
                object : PlayerListener {
                    override fun onAiInteractFind(l: Long) {
                        listenerReference?.get()?.apply {
                            UnityLog.l.d(TAG, "onAiInteractFind：播放完成  $l $seekMillis")
                            // Skips the forced preview refresh when l equals the position of a
                            // pending seek. For example, with seekMillis = 5000, a report of 5000
                            // is skipped, and onSeekCompleted refreshes instead.
                            if (seekMillis == -1L || seekMillis != l) {
                                listenerReference?.get()?.loadPreviewImage()
                            }
                        }
                    }

                    override fun onFirstVideoOrAudio() {
                        UnityLog.l.d(
                            TAG,
                            "onFirstVideoOrAudio 初始化时长：${System.currentTimeMillis() - playStartMillis}"
                        )
                        // Each callback goes through listenerReference, which onDestroy clears, so
                        // callbacks that arrive after destroy do nothing.
                        listenerReference?.get()?.apply {
                            // The player is marked ready and paused at once, so the clip waits
                            // until the learner moves to a step.
                            played = 2
                            playerImpl?.pauseSecondPlayer()
                        }
                    }

                    override fun onCompleted() {
                        UnityLog.l.d(TAG, "onCompleted")
                    }

                    override fun onSeekCompleted() {
                        listenerReference?.get()?.apply {
                            UnityLog.l.d(TAG, "onSeekCompleted")
                            // A non-forced refresh happens before playback resumes from the seek
                            // target.
                            loadPreviewImage(false)
                            playerImpl?.resumeSecondPlayer()
                        }
                    }

                })
        }

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        view?.onResume()
        // Resumes only when onPause found the player playing, so a player that was paused by step
        // navigation stays paused.
        if (resumeAfterPause) {
            playerImpl?.resumeSecondPlayer()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        view?.onPause()
        resumeAfterPause = playerImpl?.isPlaying() ?: false
        playerImpl?.pauseSecondPlayer()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        view?.onStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        view?.release()
        view = null
        playerImpl?.release()
        playerImpl = null
        // Clearing the soft reference disables the player listener's callbacks for this instance.
        listenerReference?.clear()
        listenerReference = null
    }

    /**
     * 上一步
     */
    override fun onPre() {
        UnityLog.l.d(TAG, "onPre--->")
        // Reports the stay time on the step being left, pauses, then moves back. Step 0 only shows
        // the preview image; any other step replays the clip of the new current frame through
        // playPre.
        configInfo?.apply {
            pointBiz(this, "HHH_014")
            tryPause()
            preStep()
            if (currentStep == 0) {
                loadPreviewImage()
            } else {
                this@UnityPlugin2.playPre()
            }
        }
    }

    /**
     * 目标示例一些统一字段
     */
    private fun pointBiz(info: ConfigInfo, event: String, unityBuild: Boolean = false) {
        // With unityBuild the time is measured from showMillisStep1, otherwise from
        // showMillisStep3. For example, if showMillisStep3 was 10000 and now is 14500, the report
        // carries 3d_staytime 4500 and the 1-based current step.
        val millis = System.currentTimeMillis() - if (unityBuild) showMillisStep1 else showMillisStep3
        if (FormatUtil.INSTANCE.isCorrect(millis)) {
            UnityEventManager.INSTANCE.bizState(
                event,
                "3d_staytime", "$millis",
                "currentstep", "${info?.currentStep?.plus(1)}",
                "totalstep", "${info.frames?.size}"
            )
        }
        // The step timer is reset even when isCorrect rejects the value or when unityBuild is set,
        // so the next step is measured from this moment.
        showMillisStep3 = System.currentTimeMillis()
    }

    private fun tryPause(): Boolean {
        // Returns whether the player was playing before the pause; the callers here ignore the
        // result.
        val playing = playerImpl?.isPlaying() ?: false
        if (playing) {
            playerImpl?.pauseSecondPlayer()
        }
        return playing
    }

    override fun onNext() {
        configInfo?.apply {
            pointBiz(this, "HHH_015")
            tryPause()
            UnityLog.l.d(TAG, "onNext:alert=${nextFrame2?.alert},currentStep=${currentStep}")
            // playNext runs before nextStep2, so it uses the frame that was current before
            // advancing and seeks to or resumes from that frame's endMillis.
            if (nextFrame2?.alert == false) { //进入下一步时判断，如果下一帧alert为false直接播放
                playNext()
                nextStep2()
            } else if (UnityCacheManager.INSTANCE.canShowAlert(currentStep + 1) == true) {
                nextStep2()
            } else {
                playNext()
                nextStep2()
            }
        }
    }

    /**
     * 播放下一个片段
     */
    private fun playNext() {
        // Returns early when there is no current frame, leaving the step and the player untouched.
        configInfo?.apply {
            val current = currentFrame
            if (current == null) {
                UnityLog.l.e(TAG, "currentFrame当前为空!")
                return
            }
            //校验当前进度info如果有误重新seek
            playerImpl?.apply {
                val currentTime = secondPlayerCurrentTime()
                UnityLog.l.d(TAG, "currentTime $currentTime currentFrame.endMillis=${current.endMillis}")
                // Uses a 100 ms tolerance. At currentTime 5050 with endMillis 5000 the player
                // resumes in place; at 5300 it seeks to 5000 and stores 5000 in seekMillis, which
                // onAiInteractFind and onSeekCompleted rely on.
                if (Math.abs(currentTime - current.endMillis) > 100) {
                    //如果误差超过100ms必须seek
                    UnityLog.l.d(TAG, "needSeekTo: ${current.endMillis}")
                    seekMillis = current.endMillis
                    seekSecondPlayer(current.endMillis)
                } else { //如果误差在100ms以内可以直接播放
                    seekMillis = -1
                    UnityLog.l.d(TAG, "resumeSecondPlayer: ${current.endMillis}")
                    resumeSecondPlayer()
                    // The first resume without a seek has no seek-complete callback to refresh the
                    // UI, so the refresh is delayed by 200 ms; later resumes refresh at once.
                    if (!playInited) { //校验如果没有播放过需要手动刷新一次，否则seek完成时回调会手动刷新UI
                        handler.postDelayed({ loadPreviewImage(false) }, 200)
                        playInited = true
                    } else {
                        loadPreviewImage(false)
                    }
                }
            }
        }
    }


    private fun playPre() {
        configInfo?.apply {
            // Does nothing until onFirstVideoOrAudio has set played to 2, so replay, play and onUp
            // have no effect while the player is still starting.
            if (played == 2) {
                val current = currentFrame
                if (current == null) {
                    UnityLog.l.e(TAG, "currentFrame当前为空!")
                    return
                }
                if (currentStep == 0) {
                    UnityLog.l.e(TAG, "首帧不能播放")
                    return
                }
                //校验当前进度info如果有误重新seek
                playerImpl?.apply {
                    val currentTime = secondPlayerCurrentTime()
                    UnityLog.l.d(
                        TAG,
                        "currentTime $currentTime currentFrame.endMillis=${current.startMillis}"
                    )
                    // Same 100 ms check as playNext, but against the frame's startMillis, so the
                    // clip of the current step plays from its beginning.
                    if (Math.abs(currentTime - current.startMillis) > 100) {
                        //如果误差超过100ms必须seek
                        UnityLog.l.d(TAG, "needSeekTo: ${current.startMillis}")
                        seekMillis = current.startMillis
                        seekSecondPlayer(current.startMillis)
                    } else { //如果误差在100ms以内可以直接播放
                        seekMillis = -1
                        UnityLog.l.d(TAG, "resumeSecondPlayer: ${current.startMillis}")
                        resumeSecondPlayer()
                        if (!playInited) { //校验如果没有播放过需要手动刷新一次，否则seek完成时回调会手动刷新UI
                            handler.postDelayed({ loadPreviewImage(false) }, 200)
                            playInited = true
                        } else {
                            loadPreviewImage(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * 从头看一遍
     */
    override fun replay() {
        // Reports stay time and resets the step timer before replaying the current step's clip.
        configInfo?.apply {
            pointBiz(this, "HHH_016")
            playPre()
        }
    }

    override fun play() {
        playPre()
    }

    /**
     * Declared after the callbacks that read it, but property initialisers run in the constructor,
     * so it is set before open() can register any listener.
     */
    private var listenerReference: SoftReference<UnityPlugin2>? = SoftReference(this)

    /**
     * Sets played to 1 while the player starts; it becomes 2 only in onFirstVideoOrAudio.
     */
    private fun preparePlay() {
        played = 1
        playStartMillis = System.currentTimeMillis()
        configInfo?.apply {
            playerImpl?.startPlaySecondPlayer(
                getAbsPath(video),
                1.7777778f
            )
        }
    }

    override fun onStateChanged(state: State) {
        // FirstStep starts the build timer used by onClickStartBuild, onClickPartList,
        // buildComplete and the pointBiz calls that pass unityBuild = true.
        if (state == State.FirstStep.INSTANCE) {
            showMillisStep1 = System.currentTimeMillis()
            UnityEventManager.INSTANCE.bizState("HHH_010")
        } else if (state == State.SampleStep.INSTANCE) {
            // Entering SampleStep is the only place where playback starts.
            preparePlay()
        } else if (state == State.PackingStep.INSTANCE) {
            showMillisStep3 = System.currentTimeMillis()
            configInfo?.apply {
                frames?.let {
                    val size = it.size
                    UnityEventManager.INSTANCE.bizState(
                        "HHH_013",
                        "totalstep", "${size}"
                    )
                }
            }
        }
    }

    override fun onUp(i: Int) {
        if (configInfo != null) {
            // Measures from the last step-timer reset, reports the dragged-to step as i + 1 and
            // the unlocked step plus one, then restarts the timer and replays the current step.
            val millis = System.currentTimeMillis() - showMillisStep3
            if (FormatUtil.INSTANCE.isCorrect(millis)) {
                UnityEventManager.INSTANCE.bizState(
                    "HHH_019",
                    "3d_staytime", "$millis",
                    "currentstep", "${i + 1}",
                    "bc_max_drag_step", "${UnityCacheManager.INSTANCE.unlockStep + 1}"
                )
            }
            showMillisStep3 = System.currentTimeMillis()
            play()
        }
    }

    override fun onClickStartBuild() {
        // Unlike onClickPartList, this does not reset showMillisStep1, so buildComplete later
        // measures from the same start.
        val millis = System.currentTimeMillis() - showMillisStep1
        if (FormatUtil.INSTANCE.isCorrect(millis)) {
            UnityEventManager.INSTANCE.bizState("HHH_011", "3d_staytime", "$millis")
        }
    }

    override fun onClickPartList() {
        val millis = System.currentTimeMillis() - showMillisStep1
        if (FormatUtil.INSTANCE.isCorrect(millis)) {
            UnityEventManager.INSTANCE.bizState("HHH_012", "3d_staytime", "$millis")
        }
        // The reset means later build-time reports count from the part-list click.
        showMillisStep1 = System.currentTimeMillis()
    }

    override fun onClickTargetPartList() {
        UnityEventManager.INSTANCE.bizState("HHH_018")
    }

    override fun onClickCurrentPart(first: Boolean) {
        configInfo?.apply {
            UnityEventManager.INSTANCE.bizState(
                "HHH_017",
                "window_show", "${if (first) "1" else "0"}",
                "currentstep", "${currentStep + 1}",
                "totalstep", "${frames?.size}"
            )
        }
    }

    override fun onClickComplete() {
        configInfo?.apply {
            // Uses the build timer, so the reported time covers the time since the first step or
            // the last part-list click.
            pointBiz(this, "HHH_022", true)
        }
    }

    override fun onClickMenu() {
        UnityEventManager.INSTANCE.bizState("HHH_023")
    }

    override fun onConfirmBack() {
        // The back action is forwarded before the event is reported.
        listener.onBackPressed()
        configInfo?.apply {
            pointBiz(this, "HHH_021", true)
        }
    }

    /**
     * 搭建完成，提交结果
     */
    override fun buildComplete() {
        // Guards against duplicate submits; the flag is cleared only on a failed status or a
        // network error, so after a successful submit any later call returns here.
        if (submiting) {
            return
        }
        submiting = true
        playerImpl?.pauseSecondPlayer()
        serviceInteract.showVideoLoading()
        // Clamps the build time to between 1 and 3600 seconds. For example, 250 ms becomes 1000,
        // 90000 stays 90000, and two hours becomes 3600000.
        val millis =
            Math.max(Math.min(System.currentTimeMillis() - showMillisStep1, 3600 * 1000L), 1000L)
        val input = UnitySubmit.Input.buildInput(
            liveRoomId,
            interactId,
            lessonId,
            courseId,
            1051,
            tid,
            millis
        )
        EnterRoomRequester.request(
            activity, input,
            object : NetRequest.ResponseListener<UnitySubmit?>() {
                override fun onResponse(submit: UnitySubmit?) {
                    serviceInteract.removeVideoLoading()
                    submit?.let {
                        // A status other than 1 allows a retry. On success the flag stays set
                        // while the result page or closePage runs. A null response only removes
                        // the loading indicator.
                        if (it.status != 1) {
                            submiting = false
                            ToastUtils.showToast("提交失败，请重新提交~")
                        } else {
                            val service = ServiceManager.getInstance()
                                .getService(IAi3dService::class.java)
                            // With feedback enabled the result page is shown first and closePage
                            // runs from its callback; otherwise the page closes at once.
                            if (service?.isShowFeedback(interactId) == true) {
                                showCorebusInteractResult(it)
                            } else {
                                closePage()
                            }
                        }
                    }
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError2?) {
                    serviceInteract.removeVideoLoading()
                    submiting = false
                    ToastUtils.showToast(error?.errorCode?.getErrorInfo())
                }
            })
    }

    private fun showCorebusInteractResult(submit: UnitySubmit) {
        val value = submit.creditClerk ?: 0
        val action = WebActionUtil.getWebAction("corebusInteractResult")
        val params = JSONObject()
        params.put("type", 0)
        params.put("creditClerk", submit.creditClerk ?: 0)
        params.put("tipsContent", "每一次努力都有意义")
        // With the web action present, closePage waits for the native callback; with no action,
        // the page closes immediately.
        action?.apply {
            UnityLog.l.e(TAG, "corebus没找到")
            onAction(activity, params, object : HybridWebView.AdInfo(
                "NATIVE_CALLBACK",
                null
            ) {
                override fun call(s: String?) {
                    closePage()
                }
            })
        } ?: run {
            closePage()
        }
    }

    /**
     * 解锁交互并进入下一个交互，释放视图与播放器
     */
    fun closePage() {
        // Unlocks the interaction and asks the dependency service for the next one before tearing
        // down the view and player.
        val action = WebActionUtil.getWebAction("aiInteractiveUnlock")
        val params = JSONObject()
        params.put("interactId", interactId)
        action?.onAction(activity, params, null)

        val service =
            ServiceManager.getInstance().getService(IAiDependService::class.java)
        service?.doNextInteract(interactId)

        // Removes delayed preview refreshes that are still pending, so none runs against the
        // released view.
        handler?.removeCallbacksAndMessages(null)
        view?.release()
        view = null
        playerImpl?.release()
        playerImpl = null
    }

    private fun loadPreviewImage(force: Boolean = true) {
        view?.loadPreviewImage(force)
    }


}
