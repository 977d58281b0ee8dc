/*
 * Connects a playback chat plugin to the component service framework. Construction builds a
 * PlaybackChatPlugin for the current Activity and the course, lesson and room ids. The plugin gets
 * a Requester that fetches the chat and video services from ComponentServiceManager on demand.
 * onDestroy drops both the cached chat service and the plugin reference.
 */
package com.dradenor.yike.mvp.plugin.chat2.playback

import android.app.Activity

import androidx.lifecycle.LifecycleOwner

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service
import com.dradenor.yike.mvp.mix.service.chat2.playback.IPlaybackChatService
import com.dradenor.yike.mvp.plugin.chat2.playback.data.MsgHandle
import com.dradenor.yike.mvp.plugin.chat2.playback.data.Requester
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService

class PlaybackChatServiceImpl(controllerProvider: ControllerProvider, val courseId: Long, val lessonId: Long,
                              val liveRoomId: Long, val userStatusManager: UserStatusManager)
    : AbsComponentService(controllerProvider), IPlaybackChatService {
    private var cacheService: IMixChat2Service? = null
    private var playbackChatPlugin: PlaybackChatPlugin? = null

    init {
        MsgHandle.l.e("PBService", "回放聊天服务接入")
        // The cast to Activity throws ClassCastException at construction if the provider's context
        // is not an Activity.
        playbackChatPlugin = PlaybackChatPlugin(controllerProvider.context as Activity,
                courseId, lessonId, liveRoomId, userStatusManager, object : Requester {
            // The chat service is looked up once and cached until destroy
            override fun getChatService(): IMixChat2Service? {
                // A null result is not cached, so later calls keep asking the manager until a
                // service is found.
                if (cacheService == null) {
                    cacheService = ComponentServiceManager.getInstance().getService(IMixChat2Service::class.java)
                }
                return cacheService
            }

            // Not cached: every call looks the video service up again.
            override fun getVideoService(): IPlayControllerComponentService {
                return ComponentServiceManager.getInstance().getService(IPlayControllerComponentService::class.java)
            }

        })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // After this, a later getChatService call fetches the service afresh instead of returning
        // the old one.
        cacheService = null
        playbackChatPlugin = null
    }
}
