/*
 * Holds the timestamps of one video frame as it moves through its stages: frame construction,
 * decode, render queueing and GPU submission. It also carries an int fail field. MediaMonitor
 * buffers these samples and groups them into windows by submit-end time.
 */
package com.syronix.player.monitor;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public final class FrameSample implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int submitGpuFail;
    /**
     * MediaMonitor treats a zero in this field, endDecodeTime or putRenderQueueTime as a stage the
     * frame has not reached. Its before-window checks require a value of at least 1.
     */
    private long structureFrameTime;
    private long endDecodeTime;
    private long decodeDropFrameTime;
    /**
     * This value places the sample in a window. MediaMonitor stops scanning at the first sample
     * whose value passes the window end, so samples should arrive in ascending submit-end order.
     */
    private long submitGpuEndTime;
    /**
     * Read only as the stage after structureFrameTime. A frame built before a window that starts
     * decoding after the window start is counted as carried over.
     */
    private long startDecodeTime;
    private long submitGpuStartTime;
    private long putRenderQueueTime;

    public final long getStructureFrameTime() {
        return this.structureFrameTime;
    }

    public final void setStructureFrameTime(long structureFrameTime) {
        this.structureFrameTime = structureFrameTime;
    }

    public final long getStartDecodeTime() {
        return this.startDecodeTime;
    }

    public final void setStartDecodeTime(long startDecodeTime) {
        this.startDecodeTime = startDecodeTime;
    }

    public final long getEndDecodeTime() {
        return this.endDecodeTime;
    }

    public final void setEndDecodeTime(long endDecodeTime) {
        this.endDecodeTime = endDecodeTime;
    }

    public final long getDecodeDropFrameTime() {
        return this.decodeDropFrameTime;
    }

    public final void setDecodeDropFrameTime(long decodeDropFrameTime) {
        this.decodeDropFrameTime = decodeDropFrameTime;
    }

    public final long getPutRenderQueueTime() {
        return this.putRenderQueueTime;
    }

    public final void setPutRenderQueueTime(long putRenderQueueTime) {
        this.putRenderQueueTime = putRenderQueueTime;
    }

    public final long getSubmitGpuStartTime() {
        return this.submitGpuStartTime;
    }

    public final void setSubmitGpuStartTime(long submitGpuStartTime) {
        this.submitGpuStartTime = submitGpuStartTime;
    }

    public final long getSubmitGpuEndTime() {
        return this.submitGpuEndTime;
    }

    public final void setSubmitGpuEndTime(long submitGpuEndTime) {
        this.submitGpuEndTime = submitGpuEndTime;
    }

    public final int getSubmitGpuFail() {
        return this.submitGpuFail;
    }

    public final void setSubmitGpuFail(int submitGpuFail) {
        this.submitGpuFail = submitGpuFail;
    }
}
