package com.syronix.airclass.live.plugin.more.config;

/** The more menu of a math live room and its playback: dark blue. */
public class MathMoreConfig implements MoreConfig {
    @Override
    public int getBackgroundColor() {
        return 0xE61A237E;
    }
}
