package com.dradenor.yike.mvp.plugin.tutor.chat;

import com.baidu.homework.livecommon.baseroom.component.service.LoadMoreEvent;

import org.json.JSONObject;

/**
 * 班主任聊天组件
 *
 */
public interface ITutorChatComponentService extends LoadMoreEvent {
    /**
     * 展示聊天抽屉区
     *
     * @param isImeAction 是否需要自动键盘弹起效果
     */
    void openChatDrawer(boolean isImeAction);

    /**
     * 调测时注入假数据
     */
    void debugMessage(JSONObject data);
}
