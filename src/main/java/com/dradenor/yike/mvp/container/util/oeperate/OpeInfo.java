package com.dradenor.yike.mvp.container.util.oeperate;

import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;

/** One operation on a container of the layer, run by ContainerOpeRunner in its priority's turn. */
public final class OpeInfo {
    public final OpePriority priority;
    private final AbsAppContainer container;
    private final String tag;
    private final ContainerLevel level;
    private final boolean selfReady;

    private OpeInfo(AbsAppContainer container, OpePriority priority, String tag, ContainerLevel level, boolean selfReady) {
        this.container = container;
        this.priority = priority;
        this.tag = tag;
        this.level = level;
        this.selfReady = selfReady;
    }

    /**
     * Shows the container at the level and makes it active: it loads its page, and is ready at once
     * when selfReady says it needs no loading of its own.
     */
    public static OpeInfo getActiveOpe(AbsAppContainer container, OpePriority priority, String tag, ContainerLevel level, boolean selfReady) {
        return new OpeInfo(container, priority, tag, level, selfReady);
    }

    public void run() {
        container.setContainerLevel(level);
        container.isSelfReady = selfReady;
        container.setShouldStatus(ContainerStatus.ACTIVE);
    }

    @Override
    public String toString() {
        return "OpeInfo{" + tag + ", " + container.containerId + ", " + level + "}";
    }
}
