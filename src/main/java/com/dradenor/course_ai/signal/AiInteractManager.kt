/*
 * Routes AI-course interaction signals along one of two paths, chosen by the mode flag set in
 * init. In native mode, LcsNativeAPI calls request signals, and those signals come back through
 * MyListener.onMessage to be dispatched. In local mode, the object looks up MediaMessages by
 * playback time or catalog item, keeps them in a queue and feeds the head to the signal executor.
 * Playback position updates, catalog and anchor clicks, close, next and reload calls all share
 * that flag and queue. init must run before the others because it sets the executor and registers
 * the native listener; release empties the queue and the listener list.
 */
package com.dradenor.course_ai.signal

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.audio.AudioPlayer
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.syronix.airclass.api.LcsNativeAPI
import com.syronix.arc.gate.Arc
import com.syronix.common.logger.Logger
import com.dradenor.coding.unity.IUnityService
import com.dradenor.course_ai.container.InteractCloseHelper
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.data.AiInteractItem
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel
import com.dradenor.course_ai.service.IRoomLoadingService
import com.dradenor.course_ai.service.menu.IAiMenuService
import com.dradenor.course_ai.signal.message.AiSignalDispatcher
import com.dradenor.course_ai.signal.rust.AICourseSignalListener
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.MediaMessage
import com.syronix.airclass.live.plugin.lcs.dispatcher.OrderedMessageCallback
import kotlin.math.abs

/**
 * A single shared instance, so the mode flag, the queue and the listeners stay in place between
 * uses until init or release resets them.
 */
object AiInteractManager {
    /**
     * Set only in init; every public path below branches on it.
     */
    private var isRustFullService = false//rust全量开放
    var log = Logger("AiInteractManager", true)
    /**
     * Bound to the main looper, so the UI service calls in dispatchMediaMessage run on the main
     * thread whatever thread the signal came from.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Used only in local mode. The head is the question being answered, and a non-empty list is
     * what isAnswering reports as answering.
     */
    private var aiMessageList = mutableListOf<MediaMessage>()//当前正在答题的题组信令信息
    /**
     * Nullable, so if init received null, dispatchMediaMessage still updates the UI but hands the
     * message to no executor.
     */
    private var signalExecutor: AbsSignalExecutor? = null
    private var aiCallList = mutableListOf<AICourseSignalListener>()

    @JvmStatic
    fun init(
        executor: AbsSignalExecutor?,
        isRustFullService: Boolean,
        lessonId: Long,
        courseId: Long,
        liveRoomId: Long
    ) {
        signalExecutor = executor
        this.isRustFullService = isRustFullService
        // Drops listeners registered before this init, so addAiCall must be called after init for
        // a listener to receive interact ids.
        aiCallList.clear()
        if (isRustFullService) {
            // The native callback is registered only in native mode; the three ids are stamped
            // onto AI_SIGNAL messages in MyListener.
            AiSignalDispatcher.config(
                MyListener(
                    lessonId,
                    courseId,
                    liveRoomId
                )
            )
        }
    }

    @JvmStatic
    fun addAiCall(aiCall: AICourseSignalListener) {
        aiCallList.add(aiCall)
    }

    /**
     * 播放器驱动信令
     */
    @JvmStatic
    fun dispatchFromPlayer(currentPos: Long) {
        log.e("dispatchFromPlayer", "开关：$isRustFullService")
        if (isRustFullService) {
            val currentIsInteractionWrapper = LcsNativeAPI.currentIsInteractionWrapper()
            log.e(
                "dispatchFromPlayer",
                "rust执行分发， isInteract: $currentIsInteractionWrapper, currentPos: $currentPos"
            )
            // The second argument is true only when no interaction is running, and 0 is passed as
            // the interact id, whereas the click handlers pass a real id.
            LcsNativeAPI.getAiSignalByTimeWrapper(currentPos, !currentIsInteractionWrapper, 0)
        } else {
            val mediaMessageList = AISignalDirectoryManager.aiInteractFind(currentPos)
            // The directory entry is marked before the busy check, so the directory follows the
            // playhead even when the new signals are then discarded.
            mediaMessageList.firstOrNull()?.let {
                AiDirectoryManager.updateExecuteInteract(SignalUtil.getInteractId(it))
            }
            if (mediaMessageList.isNotEmpty()) {
                // A new group starts only on an empty queue; with two messages still queued, a
                // newly reached group is dropped, not appended.
                if (aiMessageList.isEmpty()) {
                    log.i("dispatchFromPlayer", "流媒体过来的信令 size:${mediaMessageList.size}")
                    aiMessageList.addAll(mediaMessageList)
                    dispatchMediaMessage(aiMessageList.first())
                } else {
                    log.i("dispatchFromPlayer", "当前正在做题抛弃新的信令数据")
                }
            }
        }
    }

    /**
     * 重新加载信令
     */
    @JvmStatic
    fun reloadSignal() {
        log.e("reloadSignal", "开关：$isRustFullService")
        if (isRustFullService) {
            // The local branch re-sends the head without removing it, so a failed load can be
            // retried any number of times.
            LcsNativeAPI.aiRecoverInteractWrapper()
        } else {
            if (aiMessageList.isNotEmpty()) {
                log.i("reloadSignal", "加载失败，重新发送信令数据")
                dispatchMediaMessage(aiMessageList.first())
            }
        }
    }

    /**
     * 互动题关闭了
     */
    @JvmStatic
    fun interactClosed(interactId: Long) {
        log.e("interactClosed", "开关：$isRustFullService")
        if (!isRustFullService) {
            //关闭后 重置信令List,把所有关于这个interactId 的信令都删掉
            val removeIterator = aiMessageList.iterator()
            while (removeIterator.hasNext()) {
                val mediaMessage = removeIterator.next()
                if (SignalUtil.getInteractId(mediaMessage) == interactId) {
                    removeIterator.remove()
                }
            }
            log.i(
                "interactClosed",
                "作答完成，aiMessageList中移除互动题：$interactId ,aiMessageList size:${aiMessageList.size}"
            )
        }
    }

    /**
     * 做一下一道
     */
    @JvmStatic
    fun doNextInteract() {
        log.e("doNextInteract", "开关：$isRustFullService")
        if (isRustFullService) {
            LcsNativeAPI.aiNextWrapper()
        } else {
            // interactClosed has already removed the finished question, so a non-empty queue means
            // its head is the next question to send.
            if (aiMessageList.isNotEmpty()) {//题组未做完
                log.i("doNextInteract", "题组未做完，发送下一道题的信令")
                val currentMediaMessage = aiMessageList.first()
                AiDirectoryManager.lightCatalogueList(
                    0L,
                    SignalUtil.getInteractId(currentMediaMessage),
                    "nextMessage"
                )
                dispatchMediaMessage(currentMediaMessage)
            } else {
                log.i("doNextInteract", "互动题全部答完，重新播放视频")
                //视频继续播放
                val mAIPlayerService =
                    AiPlayerUtil.getAiPlayerService()
                // Exact equality decides whether playback has ended; for example, a duration of
                // 60000 with a position of 60000 skips resume, while a position of 59990 resumes.
                if (mAIPlayerService.durationOfMillionSecond != mAIPlayerService.currentPosition) {
                    mAIPlayerService.resume()
                }
                (AppVersion.getCurrentActivity() as FragmentActivity).let { context ->
                    AiPlayerViewModel.get(context).interactQuestionUnLock.value = true
                }
            }
        }
    }

    /**
     *点击目录：点击当前互动题结束作答并进入，点击关键帧关闭当前互动题并继续播放
     */
    @JvmStatic
    fun catalogClick(item: LiveAiRoomInfo.VideoDirectoryItem) {
        log.e(
            "catalogClick",
            "开关：$isRustFullService，目录点击：$item ,anchorType类型(1:关键帧，2：互动题)"
        )
        // Audio is stopped and the running interaction is cleared before the new item loads, so
        // the clicked group does not queue behind stale messages.
        AudioPlayer.getInstance().closeAll(null)
        clearInteract()

        ComponentServiceManager.getInstance()?.getService(IUnityService::class.java)?.closeUnity()
        AiDirectoryManager.lightCatalogueList(
            item.startTime,
            item.interactId,
            "catalogClick"
        )
        if (isRustFullService) {
            // In native mode, only interaction items send a native request; other items just seek
            // below.
            if (item.anchorType == LiveAiRoomInfo.VideoDirectoryItem.INTERACT_TYPE) {
                LcsNativeAPI.getAiSignalByTimeWrapper(
                    item.startTime,
                    true,
                    item.interactId
                )
            }
        } else {
            if (item.anchorType == LiveAiRoomInfo.VideoDirectoryItem.INTERACT_TYPE) {
                // Because clearInteract emptied the queue above, the first message found for this
                // item is the one dispatched.
                val outInteractList = AISignalDirectoryManager.findOutInteractList(
                    item.startTime,
                    item.interactId
                )
                aiMessageList.addAll(outInteractList)
                log.i("catalogClick", "目录点击互动题 添加完新数据 aiMessageList size：${aiMessageList.size}")
                if (aiMessageList.isNotEmpty()) {
                    log.i("catalogClick", "目录点击互动题并发题：$item")
                    dispatchMediaMessage(aiMessageList.first())
                }
            }
        }

        val mPlayerServer = ComponentServiceManager.getInstance()?.getService(IAIPlayService::class.java)
        // Per the log text, anchorType 1 is a keyframe, so the question flag is turned off before
        // seeking.
        if (item.anchorType == 1) {//播放关键帧
            mPlayerServer?.updateQuestionFlag(false)
        }
        mPlayerServer?.seekTo(item.startTime)
        // Mutes audio when the last interaction starts within 100 ms of the end; for example, a
        // start of 59950 and a duration of 60000 gives 50, so audio is muted. abs also covers a
        // start past the end.
        if (AiPlayerUtil.isLastInteract(item.startTime)) {
            val abs =
                abs(item.startTime - mPlayerServer!!.durationOfMillionSecond)
            if (abs <= 100) {//即将播放完成设置静音，放在播放完成自动退出
                mPlayerServer.muteAudio(true)
            }
        }
    }

    /**
     * 是否正在作答
     */
    @JvmStatic
    fun isAnswering(): Boolean {
        // Native mode asks the native layer, while local mode infers answering from the queue.
        if (isRustFullService) {
            return LcsNativeAPI.currentIsInteractionWrapper()
        }
        return aiMessageList.isNotEmpty()
    }

    /**
     * Not annotated with JvmStatic, so Java callers reach it through INSTANCE; in native mode
     * there is no local queue, so it returns null.
     */
    fun currAnsweringMsg(): MediaMessage? {
        if (isRustFullService) {
            return null
        }
        return aiMessageList.firstOrNull()
    }

    /**
     * 点击的是关键帧
     */
    @JvmStatic
    fun anchorClick(item: AiInteractItem) {
        log.i("anchorClick", "开关：$isRustFullService，playTime:${item.startTimeM}")
        // Clears the current interaction first, as catalogClick does, so the anchor's group
        // replaces it rather than queueing behind it.
        clearInteract()
        if (isRustFullService) {
            LcsNativeAPI.getAiSignalByTimeWrapper(
                item.startTimeM,
                true,
                item.interactId
            )
        } else {
            // The local lookup uses only the anchor's start time; its interactId is used only on
            // the native path.
            val dirMediaMessageList = AISignalDirectoryManager.aiInteractFind(item.startTimeM)
            if (dirMediaMessageList.isNotEmpty()) {
                aiMessageList.addAll(dirMediaMessageList)
                dispatchMediaMessage(aiMessageList.first())
            }
        }
    }

    /**
     * 清楚当前互动题
     */
    @JvmStatic
    fun clearInteract() {
        // The running interaction is force-finished before the queue or native state is cleared.
        InteractCloseHelper.forceFinishInteract()
        clearInteractCache()
    }

    /**
     * 发送信令数据
     */
    private fun dispatchMediaMessage(mediaMessage: MediaMessage) {
        log.i(
            "dispatchMediaMessage",
            "发送信令数据,packageId:${mediaMessage.packageId} ,sig_no: ${mediaMessage.sig_no}"
        )
        // The executor receives the message straight away, while the menu and loading-status
        // updates are posted to the main thread.
        signalExecutor?.mergeMediaMessage(mediaMessage)
        handler.post {
            ComponentServiceManager.getInstance()?.getService(IAiMenuService::class.java)?.showMenu(false)
            ComponentServiceManager.getInstance()?.getService(IRoomLoadingService::class.java)
                ?.showStatus(1, 1)
        }
    }

    private fun clearInteractCache() {
        if (isRustFullService) {
            // A native clear is requested only when the native layer reports an interaction in
            // progress.
            if (LcsNativeAPI.currentIsInteractionWrapper()) {
                LcsNativeAPI.clearAiInteractWrapper()
            }
        } else {
            aiMessageList.clear()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        log.i("release", "aiMessageList clear")
        clearInteractCache()
        // Listeners are dropped as well, so addAiCall must run again after the next init.
        aiCallList.clear()
    }

    /**
     * Holds the ids given to init and stamps them onto each AI_SIGNAL message before dispatch.
     */
    class MyListener(
        var lessonId: Long,
        var courseId: Long,
        var liveRoomId: Long
    ) : OrderedMessageCallback {
        override fun onMessage(messageType: RustSignalType?, msgList: MutableList<Any>?) {
            log.d(
                "IOrderedMessagedCallback",
                "收到信令类型: $messageType，msgList: ${msgList.toString()}"
            )

            // The list is cast to strings and converted once for every type, including types that
            // are ignored below.
            val mediaMessageList =
                SignalUtil.transferLcsMessage2MediaMessageRust(msgList as MutableList<String>?)
            when (messageType) {
                RustSignalType.LCS_RUST,
                RustSignalType.AI_SIGNAL,
                RustSignalType.LCS_OLD,
                RustSignalType.RECOVER_SIGNAL,
                -> {
                    log.e(
                        "IOrderedMessagedCallback",
                        "发送信令"
                    )
                    mediaMessageList.forEach {
                        SignalUtil.markMessageChannelRust(
                            it,
                            messageType
                        )
                        // Only AI_SIGNAL messages get the ids and notify listeners; the other
                        // three types are dispatched after channel marking alone.
                        if (messageType == RustSignalType.AI_SIGNAL) {
                            it.lessonId = lessonId
                            it.courseId = courseId
                            it.liveRoomId = liveRoomId
                            val interactId = SignalUtil.getInteractId(it)
                            log.d("IOrderedMessagedCallback", "转换后interactId: $interactId")
                            aiCallList.forEach { call ->
                                call.sendSignalInteract(interactId)
                            }
                        }
                        dispatchMediaMessage(it)
                    }
                }

                // Does the same resume and unlock as the end-of-group branch of doNextInteract,
                // here triggered by the native layer.
                RustSignalType.AI_PLAY -> {
                    val mAIPlayerService: IAIPlayService = AiPlayerUtil.getAiPlayerService()
                    if (mAIPlayerService.durationOfMillionSecond != mAIPlayerService.currentPosition) {
                        mAIPlayerService.resume()
                    }
                    val context = AppVersion.getCurrentActivity() as FragmentActivity
                    AiPlayerViewModel.get(context).interactQuestionUnLock.value = true
                }

                // Listed explicitly with no action, so this type does not reach the unknown-type
                // log.
                RustSignalType.AI_UN_LOCK -> {
                }

                RustSignalType.LBP_SIGNAL,
                RustSignalType.CLOSE_INTERACT,
                -> {
                    log.e("IOrderedMessagedCallback", "收到信令类型: $messageType，AI课无关直接忽略")
                }

                else -> {
                    log.e("IOrderedMessagedCallback", "未知的信令类型: $messageType")
                }
            }
        }

        /**
         * Type 0 triggers a log upload and type 1 writes json to the lcs_record log; any other
         * type gets only the super call.
         */
        override fun onLcsArcCall(type: Int, json: String?) {
            super.onLcsArcCall(type, json)
            if (type == 0) {
                log.e("onLcsArcCall", "onLcsArcCall 触发日志上传")
                Arc.logWannaToCloudWithType("lcs_record")
            } else if (type == 1) {
                log.e("onLcsArcCall", "onLcsArcCall 触发日志写入")
                Arc.writeLogWithType("lcs_record", -1, "", json, "", "", "")
            }
        }

    }
}
