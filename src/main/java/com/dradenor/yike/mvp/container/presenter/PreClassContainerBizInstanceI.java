package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;

/** Makes the presenter of the pre-class page's containers for a lesson. */
public interface PreClassContainerBizInstanceI {
    IContainerPresenter initBizContainer(PreClassContainerManager containerManager, long lessonId, long subjectId);
}
