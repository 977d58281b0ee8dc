/*
 * Contract for a collective-speaking feature: start and stop a recording session, turn the local
 * microphone on or off, mirror other students' mic state, submit, and report whether a session is
 * active.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.plugin.collectivespeaking.model.CollectiveSpeakStatusBean;

public interface ICollectiveSpeakComponentService extends ServiceMarker {
    void startRecord();

    void stopRecord(LcsModel lcsModel);

    void openMic();

    void closeMic();

    void updateOtherStudentMicStatus(CollectiveSpeakStatusBean micStatus);

    void submit();

    boolean isCollectiveSpeaking();
}
