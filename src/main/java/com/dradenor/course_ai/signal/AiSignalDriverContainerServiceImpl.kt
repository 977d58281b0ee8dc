package com.dradenor.course_ai.signal

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.dradenor.course_ai.model.AiSignalList
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.MediaMessage
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher
import com.syronix.common.logger.Logger

/**
 * Drives the AI room's signals by the video instead of a live teacher: it takes the lesson's
 * catalogue and interaction signals, starts the interact manager on the local signal directory,
 * and carries out each signal the manager picks through the room's signal dispatcher, where the
 * room's plug-ins and courseware containers take it.
 */
class AiSignalDriverContainerServiceImpl(
    controllerProvider: ControllerProvider,
    private val courseId: Long,
    private val lessonId: Long
) : AbsComponentService(controllerProvider) {
    private val log = Logger("AiSignalDriver", true)

    init {
        val roomInfo = RoomInfoCache.INSTANCE.getRoomInfo(courseId, lessonId)
        val liveRoomId = roomInfo.roomInfo.liveRoomId
        AiDirectoryManager.init(roomInfo.videoDirectory)
        AiInteractManager.init(Executor(), false, lessonId, courseId, liveRoomId)
        NetRequest.request(controllerProvider.context, AiSignalList.Input.buildInput(courseId, lessonId),
            object : NetRequest.ResponseListener<AiSignalList>() {
                override fun onResponse(response: AiSignalList) {
                    AISignalDirectoryManager.init(lessonId, courseId, liveRoomId, response.signalList.toString())
                    log.i("signalList", "AI signals: ${response.signalList.size()}")
                }
            }, null)
    }

    override fun release() {
        super.release()
        AiInteractManager.release()
    }

    private class Executor : AbsSignalExecutor() {
        override fun mergeMediaMessage(mediaMessage: MediaMessage) {
            SignalMessageDispatcher.getInstance().dispatch(SignalUtil.transfer2LcsModel(mediaMessage))
        }
    }
}
