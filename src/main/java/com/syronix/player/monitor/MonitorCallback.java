/*
 * Contract for handing one SampleBatch of frame samples to a listener.
 */
package com.syronix.player.monitor;

public interface MonitorCallback {
    void callBack(SampleBatch sampleBatch);
}
