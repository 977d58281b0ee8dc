/*
 * Contract through which a signal model and its number reach a receiver.
 */
package com.syronix.airclass.live.plugin.lcs.consumer;

import com.baidu.homework.livecommon.config.LcsModel;

public interface SignalReceiver {
    /**
     * 接收信令
     */
    void onReceive(LcsModel model, int signNo);
}
