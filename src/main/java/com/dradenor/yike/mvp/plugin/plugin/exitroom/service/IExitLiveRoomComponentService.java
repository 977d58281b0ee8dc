/*
 * Marker service type with no methods, identifying the exit-room component service.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

public interface IExitLiveRoomComponentService extends ServiceMarker {
}
