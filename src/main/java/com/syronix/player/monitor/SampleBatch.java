/*
 * Bundles a list of frame samples with the start time of the stream they belong to.
 * MediaMonitor.addBatch appends the samples and restarts its window sequence whenever this start
 * time changes.
 */
package com.syronix.player.monitor;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public final class SampleBatch implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<FrameSample> sampleData;
    private long startTime;

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final List<FrameSample> getSampleData() {
        return this.sampleData;
    }

    public final void setSampleData(List<FrameSample> list) {
        this.sampleData = list;
    }
}
