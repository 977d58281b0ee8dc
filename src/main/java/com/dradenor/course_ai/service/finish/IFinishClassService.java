/*
 * Declares the end-of-class component: a show call, a visibility query and the callbacks an
 * implementation reports through.
 */
package com.dradenor.course_ai.service.finish;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.syronix.common.logger.Logger;

// 结课服务
public interface IFinishClassService extends IComponentService {
    /**
     * Interface fields are static and final, so every implementation shares this one logger.
     */
    Logger log = new Logger("finishLessonDia", true);

    interface OnFinishListener {
        public void reviewLesson ();
        public void exitClick();
        public void onShowSuccess();
        public void onShowError();
    }

    void finishClass();
    boolean isShowing();
}
