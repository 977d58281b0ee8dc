package com.dradenor.yike.screen.plugin.videoui.input;

/**
 * The split-screen state of the live room's UI: whether the avatar and chat stand beside the video,
 * the video's size (16:9 until the stream reports its own) and the avatar's design size.
 */
public class LiveUiSplitInfo {
    public final boolean isSplitScreen;
    public int videoWidth = 16;
    public int videoHeight = 9;
    public final int iconWidth;
    public final int iconHeight;

    public LiveUiSplitInfo(int splitScreenSwitch, int iconWidth, int iconHeight) {
        this.isSplitScreen = splitScreenSwitch == 1;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }
}
