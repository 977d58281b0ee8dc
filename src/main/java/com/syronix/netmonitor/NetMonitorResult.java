package com.syronix.netmonitor;

/** What one check found: a line for each problem, empty when all could be reached. */
public class NetMonitorResult {
    private final String detail;

    NetMonitorResult(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
