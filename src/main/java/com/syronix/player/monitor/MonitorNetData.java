/*
 * Carries one window's results as computed by MediaMonitor.computeReport. These are the frame
 * count, jank, big-jank and latency-spike counts, total stutter time, a blamed-stage code, a
 * bottleneck code and the window end. toString renders them for logging.
 */
package com.syronix.player.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public final class MonitorNetData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int bjc;
    /**
     * Bottleneck code: 1 for render, 2 for decode, 4 for structure, and 8 when none of the
     * carry-over checks trips.
     */
    private int mer;
    /**
     * Sum of every submit gap in the window above the stutter threshold.
     */
    private int tst;
    private int mfps;
    private int ltc;
    /**
     * Stage code blamed for the window's largest stutter gap: 8, 4, 2 or 1. It stays 0 when no gap
     * passes the stutter threshold.
     */
    private int gfc;
    private int jc;
    /**
     * The end time of the window this report covers.
     */
    private long met;

    public final int getMer() {
        return mer;
    }

    public final void setMer(int mer) {
        this.mer = mer;
    }

    public final int getLtc() {
        return ltc;
    }

    public final void setLtc(int ltc) {
        this.ltc = ltc;
    }

    public final int getJc() {
        return jc;
    }

    public final void setJc(int jc) {
        this.jc = jc;
    }

    public final int getBjc() {
        return bjc;
    }

    public final void setBjc(int bjc) {
        this.bjc = bjc;
    }

    public final int getTst() {
        return tst;
    }

    public final void setTst(int tst) {
        this.tst = tst;
    }

    public final int getMfps() {
        return mfps;
    }

    public final void setMfps(int mfps) {
        this.mfps = mfps;
    }

    public final int getGfc() {
        return gfc;
    }

    public final void setGfc(int gfc) {
        this.gfc = gfc;
    }

    public final long getMet() {
        return met;
    }

    public final void setMet(long met) {
        this.met = met;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27688, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("MediaMonitorNetData{");
        sb.append(", reason=");
        sb.append(this.mer);
        sb.append(", latentCount=");
        sb.append(this.ltc);
        sb.append(", jankyCount=");
        sb.append(this.jc);
        sb.append(", bigJankyCount=");
        sb.append(this.bjc);
        sb.append(", stutter=");
        sb.append(this.tst);
        sb.append(", fps=");
        sb.append(this.mfps);
        sb.append(", submitGpuFailCount=");
        sb.append(this.gfc);
        sb.append('}');
        return sb.toString();
    }
}
