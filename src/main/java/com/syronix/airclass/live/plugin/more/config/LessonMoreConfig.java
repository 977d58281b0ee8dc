package com.syronix.airclass.live.plugin.more.config;

/** The more menu of a lesson's live room and its playback: dark grey. */
public class LessonMoreConfig implements MoreConfig {
    @Override
    public int getBackgroundColor() {
        return 0xE6333333;
    }
}
