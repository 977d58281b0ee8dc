/*
 * Interface that other components look up through the marker-service registry to read countdown,
 * first-play and playback state.
 */
package com.dradenor.yike.mvp.mix.banxue;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

public interface IBanxueClassUnStartComponentService extends ServiceMarker {
    public boolean isClassStartTime();

    public boolean isFirstPlayIsHandled();

    public boolean isPlayEnded();

    public boolean hasFirstFrame();
}
