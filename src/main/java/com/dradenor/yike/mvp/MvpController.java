package com.dradenor.yike.mvp;

/** Settings of the group live room that its pages and plug-ins read. */
public final class MvpController {
    /** Whether the voice that a page records also goes out on the own stream. */
    public static boolean publishVoice = false;

    private MvpController() {
    }
}
