package com.dradenor.coding.unity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * What the Unity build plug-ins ask of the AI room, found through the service manager: whether a
 * submitted interaction shows the result feedback, and the room's menu.
 */
public interface IAi3dService extends AbsServiceProvider {
    boolean isShowFeedback(long interactId);

    void showMenu(boolean isShow);
}
