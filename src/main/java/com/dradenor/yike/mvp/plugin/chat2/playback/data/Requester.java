package com.dradenor.yike.mvp.plugin.chat2.playback.data;

import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;

/** The room services that the playback chat works with: the chat it fills and the video it follows. */
public interface Requester {
    IMixChat2Service getChatService();

    IPlayControllerComponentService getVideoService();
}
