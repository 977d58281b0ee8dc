package com.syronix.airclass.live.plugin.lcs;

/** Where a signal came from: the long connection (LCS) or the short-connection pull (SCS). */
public enum SignalSource {
    FROM_LCS,
    FROM_SCS
}
