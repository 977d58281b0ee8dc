package com.syronix.airclass.live.plugin.base;

/** The kind of room that a plugin runs in, which picks its layout and timing. */
public enum PluginType {
    LIVE_LESSON,
    PLAY_BACK,
    MATH_LIVE,
    MATH_PLAY_BACK,
    WHAT_EVER
}
