package com.dradenor.yike.mvp.container.consumer;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;

/** Builds the business container (the lesson's H5 or Cocos courseware) that a consumer shows. */
public interface InitBizContainerI {
    AbsAppContainer createBizContainer(ContainerManager containerManager, String containerId);
}
