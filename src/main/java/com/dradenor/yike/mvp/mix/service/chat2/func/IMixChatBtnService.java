package com.dradenor.yike.mvp.mix.service.chat2.func;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/**
 * The room service of the chat buttons (hot words, input): where the buttons sit, and the chat
 * states that change them.
 */
public interface IMixChatBtnService extends ServiceMarker {
    ViewGroup getHtWordBtnParent();

    /** The input button's parent; none unless the buttons' layout has one. */
    default ViewGroup getInputBtnParent() {
        return null;
    }

    void updateShutUpStatus(boolean shutUp);

    void updateOnlySeeTeacherCtlStatus(boolean teacherOnline);
}
