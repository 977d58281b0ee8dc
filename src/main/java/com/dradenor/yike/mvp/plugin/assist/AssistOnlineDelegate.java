package com.dradenor.yike.mvp.plugin.assist;

import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo;

/**
 * Takes the tutor's state from AssistOnlineConsumer when signal 37011 arrives.
 */
public interface AssistOnlineDelegate {
    void changeStatus(TutorStateInfo data);
}
