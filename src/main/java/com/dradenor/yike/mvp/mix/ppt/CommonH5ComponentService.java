package com.dradenor.yike.mvp.mix.ppt;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;

/** The room service of a mixed lesson's common H5 container of one source type. */
public class CommonH5ComponentService extends AbsComponentService {
    private final int sourceType;

    public CommonH5ComponentService(ControllerProvider provider, long courseId, long lessonId, int sourceType) {
        super(provider);
        this.sourceType = sourceType;
    }

    /** One service for each source type. */
    @Override
    public String appendIdByType() {
        return String.valueOf(sourceType);
    }
}
