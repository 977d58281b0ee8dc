/*
 * Service contract through which other components ask for the box to be shown.
 */
package com.dradenor.yike.mvp.plugin.box;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

public interface IBoxComponentService extends ServiceMarker {
    void showBox();
}
