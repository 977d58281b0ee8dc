package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;

/**
 * Takes a container's id at once, while the real container is still to be built on the UI thread:
 * the consumer then finds a container under the id, and what is injected meanwhile is kept for
 * the real one, which replaces the holder under the same id.
 */
public class HolderContainer extends AbsAppContainer {

    private HolderContainer(ContainerManager containerManager, String containerId, ContainerParam param) {
        super(containerManager, containerId, null, param);
    }

    public static HolderContainer createAndHolder(ContainerManager containerManager, String containerId, ContainerParam param) {
        return new HolderContainer(containerManager, containerId, param);
    }

    public String containerCreatedId() {
        return containerId;
    }

    /** A holder has no page: everything stays kept until the real container takes it. */
    @Override
    protected boolean deliverData(String action, String data) {
        return false;
    }
}
