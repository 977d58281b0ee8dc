package com.baidu.homework.livecommon.baseroom.component.signal;

import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

/** The room's signal subscription for component services: consumers added here get the room's signals. */
public interface ComponentSignalService {
    void registerSignalConsumer(SignalConsumer signalConsumer);

    void unRegisterSignalConsumer(SignalConsumer signalConsumer);
}
