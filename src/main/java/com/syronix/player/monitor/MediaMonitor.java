/*
 * Buffers frame samples from successive batches and cuts them into consecutive 1000-unit windows
 * keyed by GPU submit-end time. Each window becomes a MonitorNetData report with a frame count,
 * jank counts, stutter time, a blamed-stage code and a bottleneck code. addBatch appends samples
 * and calls computeReport repeatedly; computeReport builds each report and also removes the
 * consumed samples from the shared buffer. The window bounds, buffer and maxGap persist across
 * calls, so batches must be fed in time order. Reports queue up until pollReport drains them one
 * at a time.
 */
package com.syronix.player.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.syronix.common.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaMonitor {
    /**
     * The way to reach the single instance, since the constructor is private.
     */
    public static final Holder holder = new Holder();
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile MediaMonitor instance;
    /**
     * These limits are final, so setConfig leaves them unchanged. A gap between consecutive
     * submissions above 84 counts as a jank, and above 126 as a big jank.
     */
    private final int bigJankGap = 42 * 3;
    private int windowSize = 13;
    private final int jankGap = 42 * 2;
    /**
     * addBatch runs its window loop loopLimit * 2 + 1 times. With the default of 10, that is up to
     * 21 windows per batch.
     */
    private int loopLimit = 10;
    private int decodeTimeout = 42;
    /**
     * A submit gap above this adds its length to the stutter total and may set the blamed stage.
     */
    private int stutterThreshold = 200;
    private int jankGapThreshold = 10;
    private int dropLimit;
    private int renderGapThreshold = 10;
    private int submitLimit;
    private int minLatentCount = 5;
    private boolean enabled;
    private int fpsWindow;
    private int decodeGapLimit = 5;
    /**
     * Limits used to blame a stutter gap, tested in this order: structure delta against
     * frameGapLimit, end-decode delta against decodeSpikeLimit, then render-queue delta against
     * renderSpikeLimit.
     */
    private int frameGapLimit = 65;
    private int decodeSpikeLimit = 110;
    private int renderSpikeLimit = 70;
    /**
     * Current window bounds. A windowStart of 0 means no window has been anchored yet.
     */
    private long windowStart;
    private long windowEnd;
    /**
     * Reset at the start of each window. gfc is set when a stutter gap beats every earlier gap
     * in the same window.
     */
    private long maxGap;
    /**
     * The batch start time the current window sequence is anchored to. A batch with a different
     * start time re-anchors the windows.
     */
    private long lastStartTime;
    private Logger logger = new Logger("MediaMonitor", true);
    private List<FrameSample> samples = new ArrayList<>();
    /**
     * Finished reports waiting for pollReport, oldest first.
     */
    private CopyOnWriteArrayList<MonitorNetData> reports = new CopyOnWriteArrayList<>();

    private MediaMonitor() {
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getLoopLimit() {
        return this.loopLimit;
    }

    /**
     * Overwrites the tunable thresholds in one call; the final jank limits are not among them.
     */
    public final void setConfig(int windowSize, int loopLimit, int decodeTimeout, int stutterThreshold, int jankGapThreshold, int dropLimit, int renderGapThreshold, int submitLimit, int minLatentCount, int fpsWindow, int decodeGapLimit, int frameGapLimit, int decodeSpikeLimit, int renderSpikeLimit) {
        this.windowSize = windowSize;
        this.loopLimit = loopLimit;
        this.decodeTimeout = decodeTimeout;
        this.stutterThreshold = stutterThreshold;
        this.jankGapThreshold = jankGapThreshold;
        this.dropLimit = dropLimit;
        this.renderGapThreshold = renderGapThreshold;
        this.submitLimit = submitLimit;
        this.minLatentCount = minLatentCount;
        this.fpsWindow = fpsWindow;
        this.decodeGapLimit = decodeGapLimit;
        this.frameGapLimit = frameGapLimit;
        this.decodeSpikeLimit = decodeSpikeLimit;
        this.renderSpikeLimit = renderSpikeLimit;
    }

    public final void addBatch(SampleBatch mediaMonitorData) {
        // When a Robust patch covers this method, the proxy reports isSupported and the body below
        // is skipped. The other proxied methods start with the same check.
        if (PatchProxy.proxy(new Object[]{mediaMonitorData}, this, changeQuickRedirect, false, 27683, new Class[]{SampleBatch.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once more than 2000 samples are buffered, the whole buffer is discarded before the new
        // batch is appended, not just the oldest samples.
        if (this.samples.size() > 2000) {
            this.samples.clear();
        }
        List<FrameSample> sampleData = mediaMonitorData.getSampleData();
        // A batch with a null sample list still runs the window loop over what is already
        // buffered.
        if (sampleData != null) {
            this.samples.addAll(sampleData);
        }
        // Slide one-second windows over the buffered samples, queuing one report per window
        int loopLimit = (getLoopLimit() * 2) + 1;
        for (int i = 0; i < loopLimit; i++) {
            if (this.samples.size() >= 20) {
                // The monitor's first window starts at this batch's start time.
                if (this.windowStart == 0) {
                    this.lastStartTime = mediaMonitorData.getStartTime();
                    this.windowStart = mediaMonitorData.getStartTime();
                    this.windowEnd = this.windowStart + 1000;
                    this.logger.i("", "初始化时间戳 ");
                } else if (this.lastStartTime != mediaMonitorData.getStartTime()) {
                    this.lastStartTime = mediaMonitorData.getStartTime();
                    this.windowStart = mediaMonitorData.getStartTime();
                    this.windowEnd = mediaMonitorData.getStartTime() + 1000;
                    this.logger.i("", "重新推流  startTime 发生改变 ");
                } else {
                    this.windowStart += 1000;
                    this.windowEnd += 1000;
                }
                // Each reporting iteration queues exactly one report, even when no sample falls
                // inside the window.
                this.reports.add(computeReport(this.windowStart, this.windowEnd));
            }
        }
    }


    /**
     * Removes and returns the oldest queued report, or returns null when the queue is empty. The
     * remaining count is logged.
     */
    public final MonitorNetData pollReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27684, new Class[0], MonitorNetData.class);
        if (result.isSupported) {
            return (MonitorNetData) result.result;
        }
        if (this.reports.size() <= 0) {
            return null;
        }
        MonitorNetData monitorNetData = this.reports.get(0);
        this.reports.remove(0);
        if (monitorNetData != null) {
            Logger logger = this.logger;
            StringBuilder sb = new StringBuilder();
            sb.append(" getReport return re ");
            sb.append(monitorNetData.getMet());
            sb.append(" result.size ");
            sb.append(this.reports.size());
            logger.i("", sb.toString());
        } else {
            this.logger.i("", " getReport list get null " + this.reports.size());
        }
        return monitorNetData;
    }


    /**
     * Builds the report for the inclusive range startTime to endTime. As a side effect it removes
     * samples whose submit end is before endTime, so windows must be requested in ascending order.
     */
    public final MonitorNetData computeReport(long startTime, long endTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 27685, new Class[]{Long.TYPE, Long.TYPE}, MonitorNetData.class);
        if (result.isSupported) {
            return (MonitorNetData) result.result;
        }
        ArrayList arrayList = new ArrayList();
        MonitorNetData monitorNetData = new MonitorNetData();
        // maxGap restarts at 0 for each window, so a large stutter in an earlier window cannot
        // stop a smaller one here from setting gfc.
        this.maxGap = 0;
        int size = this.samples.size();
        // "Carry" counts: frames that reached a stage before the window and the next stage after its start
        int renderCarryCount = 0;
        int renderCount = 0;
        int decodeCarryCount = 0;
        int decodeCount = 0;
        int structureCarryCount = 0;
        int structureCount = 0;
        for (int index = 0; index < size; index++) {
            FrameSample frameSample = this.samples.get(index);
            // Relies on submit-end order: samples after the first one submitted past the window
            // are not examined for any count.
            if (frameSample.getSubmitGpuEndTime() > endTime) {
                break;
            }
            // Both bounds are inclusive. A frame submitted exactly at endTime survives the removal
            // below, and it also falls in the next window, which starts at this endTime.
            boolean submitInWindow = startTime <= frameSample.getSubmitGpuEndTime() && frameSample.getSubmitGpuEndTime() <= endTime;
            if (submitInWindow) {
                arrayList.add(frameSample);
            }
            // The lower bound of 1 excludes unset stage times. Example with startTime 1000: a
            // frame queued at 990 whose GPU submission starts at 1010 adds one to
            // renderCarryCount.
            boolean renderBefore = 1 <= frameSample.getPutRenderQueueTime() && frameSample.getPutRenderQueueTime() < startTime;
            boolean renderInWindow = startTime <= frameSample.getPutRenderQueueTime() && frameSample.getPutRenderQueueTime() <= endTime;
            if (renderBefore && frameSample.getSubmitGpuStartTime() > startTime) {
                renderCarryCount++;
            }
            if (renderInWindow) {
                renderCount++;
            }
            boolean decodeBefore = 1 <= frameSample.getEndDecodeTime() && frameSample.getEndDecodeTime() < startTime;
            if (decodeBefore && frameSample.getPutRenderQueueTime() > startTime) {
                decodeCarryCount++;
            }
            if (frameSample.getEndDecodeTime() >= startTime && frameSample.getEndDecodeTime() <= endTime) {
                decodeCount++;
            }
            boolean structureBefore = 1 <= frameSample.getStructureFrameTime() && frameSample.getStructureFrameTime() < startTime;
            if (structureBefore && frameSample.getStartDecodeTime() > startTime) {
                structureCarryCount++;
            }
            if (startTime <= frameSample.getStructureFrameTime() && frameSample.getStructureFrameTime() <= endTime) {
                structureCount++;
            }
        }
        // Drop samples that ended before the window end; stop after 20 never-submitted ones
        int zeroCount = 0;
        // Walking backward means remove(index) does not shift the entries still to be visited.
        for (int index = this.samples.size() - 1; -1 < index; index += -1) {
            long submitGpuEndTime = this.samples.get(index).getSubmitGpuEndTime();
            if (submitGpuEndTime < endTime) {
                if (submitGpuEndTime == 0) {
                    zeroCount++;
                }
                this.samples.remove(index);
                if (zeroCount == 20) {
                    this.logger.i("", " stop fake data remove ");
                    break;
                }
            }
        }
        // mfps is the number of frames whose GPU submission ended inside the window.
        monitorNetData.setMfps(arrayList.size());
        int frameCount = arrayList.size();
        for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
            FrameSample current = (FrameSample) arrayList.get(frameIndex);
            if (frameIndex > 0) {
                FrameSample previous = (FrameSample) arrayList.get(frameIndex - 1);
                // Example with the defaults: a gap of 100 counts one jank, 130 counts one big
                // jank, and 84 counts neither. Only gaps above 200 reach the stutter branch.
                long gap = current.getSubmitGpuEndTime() - previous.getSubmitGpuEndTime();
                if (gap > this.jankGap) {
                    if (gap > this.bigJankGap) {
                        monitorNetData.setBjc(monitorNetData.getBjc() + 1);
                    } else {
                        monitorNetData.setJc(monitorNetData.getJc() + 1);
                    }
                }
                // The gap is added to tst after a cast to int.
                if (gap > this.stutterThreshold) {
                    monitorNetData.setTst(monitorNetData.getTst() + ((int) gap));
                    if (gap > this.maxGap) {
                        this.maxGap = gap;
                        // Each stage's spacing between the same two frames; the first one over its
                        // limit is blamed. Example: deltas of 50, 120 and 90 pass structure (50 is
                        // not above 65), so decode is blamed with 4. If no delta exceeds its
                        // limit, 1 is stored.
                        long structureFrameTime = current.getStructureFrameTime() - previous.getStructureFrameTime();
                        long endDecodeTime = current.getEndDecodeTime() - previous.getEndDecodeTime();
                        long putRenderQueueTime = current.getPutRenderQueueTime() - previous.getPutRenderQueueTime();
                        // Stage blamed for the largest gap so far
                        if (structureFrameTime > this.frameGapLimit) {
                            monitorNetData.setGfc(8);
                        } else if (endDecodeTime > this.decodeSpikeLimit) {
                            monitorNetData.setGfc(4);
                        } else if (putRenderQueueTime > this.renderSpikeLimit) {
                            monitorNetData.setGfc(2);
                        } else {
                            monitorNetData.setGfc(1);
                        }
                    }
                }
            }
            // From the fourth frame on, the newest gap is compared with twice the integer average
            // of the last three gaps. Example: submit ends of 0, 30, 60 and 200 give an average of
            // 200/3 = 66. The newest gap of 140 exceeds 132, so ltc grows by one.
            if (frameIndex >= 3) {
                long averageGap = (((FrameSample) arrayList.get(frameIndex)).getSubmitGpuEndTime() - ((FrameSample) arrayList.get(frameIndex - 3)).getSubmitGpuEndTime()) / 3;
                if (((FrameSample) arrayList.get(frameIndex)).getSubmitGpuEndTime() - ((FrameSample) arrayList.get(frameIndex - 1)).getSubmitGpuEndTime() > averageGap * 2) {
                    monitorNetData.setLtc(monitorNetData.getLtc() + 1);
                }
            }
        }
        monitorNetData.setMet(endTime);
        // Checks the render, decode and structure stages in that order. The first stage whose
        // in-window plus carried-in frames outnumber the frames submitted in the window sets mer
        // to 1, 2 or 4. If none does, mer is 8.
        if (renderCarryCount + renderCount > arrayList.size()) {
            monitorNetData.setMer(1);
            return monitorNetData;
        } else if (decodeCarryCount + decodeCount > arrayList.size()) {
            monitorNetData.setMer(2);
            return monitorNetData;
        } else {
            if (structureCarryCount + structureCount > arrayList.size()) {
                monitorNetData.setMer(4);
                return monitorNetData;
            }
            monitorNetData.setMer(8);
        }
        return monitorNetData;
    }

    public static final class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Holder() {
        }

        /**
         * Double-checked lazy creation: the volatile field is read once without the lock and again
         * inside it, so concurrent first calls create a single instance.
         */
        public final MediaMonitor getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27687, new Class[0], MediaMonitor.class);
            if (result.isSupported) {
                return (MediaMonitor) result.result;
            }
            MediaMonitor instance = MediaMonitor.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = MediaMonitor.instance;
                    if (instance == null) {
                        instance = new MediaMonitor();
                        MediaMonitor.instance = instance;
                    }
                }
            }
            return instance;
        }
    }
}
