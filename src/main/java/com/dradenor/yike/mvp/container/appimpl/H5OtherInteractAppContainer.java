package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.ContainerLevel;

/**
 * The H5 container of an interaction outside the courseware (the Schulte grid, the walls). It
 * replaces the holder that took its id, and keeps what was injected into the holder.
 */
public class H5OtherInteractAppContainer extends BaseWebviewAppContainer {
    /** The interaction's product id (106 Schulte grid, 107 wall), reported with its events. */
    public final int pid;

    public H5OtherInteractAppContainer(ContainerManager containerManager, String containerId, ContainerLevel containerLevel, ContainerParam param, int pid) {
        super(containerManager, containerId, containerLevel, param);
        this.pid = pid;
    }
}
