/*
 * Stand-in: the pre-class page's native Cocos container. No Cocos engine plays the downloaded
 * Cocos SDK package (resource 354), so the container is made
 * and registered but never gets a page: it stays unready and keeps what is injected into it.
 */
package com.dradenor.yike.mvp.container.preappImpl;

import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;

public class PreClassCocosNaAppContainer extends AbsAppContainer {

    public PreClassCocosNaAppContainer(PreClassContainerManager containerManager, String containerId) {
        super(containerManager, containerId, ContainerLevel.LEVEL_INTERACT_COCOS, null);
    }

    @Override
    protected boolean deliverData(String action, String data) {
        return false;
    }
}
