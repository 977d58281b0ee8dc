package com.syronix.airclass.live.plugin.livetest.config;

/** Values set for testing the live room; delaySeconds is the last signal delay that was set. */
public class LiveTestConfig {
    public static int delaySeconds;
}
