package com.dradenor.yike.mvp.mix.service.chat2.playback;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/** The room service that replays a lesson's chat along its video, into the room's chat. */
public interface IPlaybackChatService extends ServiceMarker {
}
