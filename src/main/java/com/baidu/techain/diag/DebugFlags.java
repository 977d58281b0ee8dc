package com.baidu.techain.diag;

/** The push SDK's diagnostics level; failures that are swallowed read it. 0 is off. */
public class DebugFlags {
    public static int level = 0;

    private DebugFlags() {
    }
}
