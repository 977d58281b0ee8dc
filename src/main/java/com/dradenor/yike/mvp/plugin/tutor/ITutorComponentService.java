/*
 * Contract for the tutor service: set the tutor's shown state from a full state message or a bare
 * online flag, and read it back.
 */
package com.dradenor.yike.mvp.plugin.tutor;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo;

public interface ITutorComponentService extends ServiceMarker {
    void changeStatus(TutorStateInfo tutorStateInfo);

    void changeStatus(boolean isOnline);

    boolean isOnline();
}
