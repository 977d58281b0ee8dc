package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerStatus;

/**
 * The lecture container that the native Cocos runtime draws. It pauses with the room: what the
 * room injects meanwhile is kept and handed over once the room resumes.
 */
public class CocosNaMixAppContainer extends AbsAppContainer {
    private boolean paused;

    public CocosNaMixAppContainer(ContainerManager containerManager, String containerId, ContainerParam param) {
        super(containerManager, containerId, null, param);
    }

    @Override
    protected boolean deliverData(String action, String data) {
        return !paused;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        if (currentStatus == ContainerStatus.ACTIVE) {
            readyCurrentContainer();
        }
    }
}
