package com.dradenor.yike.mvp.animation;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/**
 * The room service that switches the room's components between the normal layout and the full
 * screen one (teacher video full screen), and tells which of the two is showing.
 */
public interface ILivingRoomComponentAnimExecutorDispatchComponentService extends ServiceMarker {
    boolean isInFullScreenStatus();

    boolean isInNormalScreenStatus();

    /** Switches to full screen when toFull is true, else back to the normal layout. */
    void switchBetweenFullAndNormal(boolean toFull);
}
