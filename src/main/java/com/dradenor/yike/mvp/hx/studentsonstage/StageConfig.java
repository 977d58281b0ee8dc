package com.dradenor.yike.mvp.hx.studentsonstage;

/** The STAGE switch's value: seconds before the first status check, and between later checks. */
public class StageConfig {
    public long leaveTime;
    public long interval;

    @Override
    public String toString() {
        return "StageConfig{leaveTime=" + leaveTime + ", interval=" + interval + "}";
    }
}
