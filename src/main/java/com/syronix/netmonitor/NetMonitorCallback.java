package com.syronix.netmonitor;

/** Told once per check whether the network and each watched host could be reached. */
public interface NetMonitorCallback {
    void onResult(boolean success, NetMonitorResult result);
}
