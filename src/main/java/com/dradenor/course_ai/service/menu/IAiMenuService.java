/*
 * Contract for the AI menu service: show, hide and query the popup, unlock an interaction, with a
 * shared "aiMenu" logger.
 */
package com.dradenor.course_ai.service.menu;

import com.baidu.homework.livecommon.baseroom.component.service.LoadMoreEvent;
import com.syronix.common.logger.Logger;

public interface IAiMenuService extends LoadMoreEvent {
    Logger L = new Logger("aiMenu", true);

    boolean isShowing();

    void showMenu(boolean isShow);

    void unlockInteract(long interactId);
}
