/*
 * Fetches the lesson's playback chat once, at construction, and stores it in a MsgHandle. A
 * listener on the room's video then asks the MsgHandle on each time update for the messages now
 * due, and passes any it gets to the chat service. The fetch and the listener run independently:
 * updates that come before the response find no messages and hand out nothing.
 */
package com.dradenor.yike.mvp.plugin.chat2.playback;

import android.app.Activity;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.common.net.model.v1.Videomessage;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service;
import com.dradenor.yike.mvp.plugin.chat2.playback.data.MsgHandle;
import com.dradenor.yike.mvp.plugin.chat2.playback.data.Requester;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.syronix.player.secondary.PlayerListener;

import java.util.List;

/**
 * The chat of a lesson's playback: it asks for the video's chat messages and, as the video plays,
 * hands each one to the room's chat when the video reaches its time.
 */
public class PlaybackChatPlugin {
    /**
     * Filled by the response callback and drained by the time listener.
     */
    private final MsgHandle msgHandle = new MsgHandle();

    public PlaybackChatPlugin(Activity activity, long courseId, long lessonId, long liveRoomId, UserStatusManager userStatusManager, Requester requester) {
        NetRequest.request(activity, Videomessage.Input.buildInput(courseId, lessonId, liveRoomId), new NetRequest.ResponseListener<Videomessage>() {
            @Override
            public void onResponse(Videomessage response) {
                msgHandle.setMessages(response);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                // A failed request is only logged, so the chat stays empty for the whole playback.
                MsgHandle.l.e("PBPlugin", "回放聊天获取失败:" + error);
            }
        });
        IPlayControllerComponentService video = requester.getVideoService();
        // With no video service, no listener is added and fetched messages are never shown.
        if (video != null) {
            video.addVideoListener(new PlayerListener() {
                @Override
                public void onTimeUpdate(long position, boolean isSeek) {
                    // On a seek, take moves past the messages before the new position and returns
                    // none, so jumping ahead does not flood the chat.
                    List<ChatMsgInfo> due = msgHandle.take(position, isSeek);
                    IMixChat2Service chat = requester.getChatService();
                    // Empty batches are not passed on, and the chat service is looked up on every
                    // update.
                    if (!due.isEmpty() && chat != null) {
                        chat.showSendMsg(due);
                    }
                }
            });
        }
    }
}
