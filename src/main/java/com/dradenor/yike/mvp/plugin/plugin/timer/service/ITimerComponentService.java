/*
 * Declares the room-component service that receives timer signals, each delivered to
 * dealTimerSignal as a TimerSignalBean.
 */
package com.dradenor.yike.mvp.plugin.plugin.timer.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.dradenor.yike.mvp.plugin.plugin.timer.model.TimerSignalBean;

public interface ITimerComponentService extends ServiceMarker {
    void dealTimerSignal(TimerSignalBean timerSignalBean);
}
