package com.dradenor.course_ai.container;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;

/**
 * The AI room's service for the lesson's resources that are loaded apart from the entry's
 * download. The room installs it for its course and lesson.
 */
public class AiSplitResLoadComponentServiceImpl extends AbsComponentService {

    public AiSplitResLoadComponentServiceImpl(ControllerProvider provider, long courseId, long lessonId) {
        super(provider);
    }
}
