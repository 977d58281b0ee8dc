package com.dradenor.yike.mvp.plugin.tutor;

import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo;

/** Who shows the tutor's state as the tutor's signal changes it. */
public interface ITutorStateDelegate {
    void changeState(TutorStateInfo tutorStateInfo);
}
