package com.dradenor.yike.screen;

import com.dradenor.yike.screen.plugin.bar.ScreenMediaControllerPlugin;

/** What the pages and actions inside a live room reach of it: its plug-ins, such as the control bar. */
public class LiveRoomPresenter {
    private final ScreenMediaControllerPlugin mediaControlPlugin;

    public LiveRoomPresenter(ScreenMediaControllerPlugin mediaControlPlugin) {
        this.mediaControlPlugin = mediaControlPlugin;
    }

    public ScreenMediaControllerPlugin getMediaControlPlugin() {
        return mediaControlPlugin;
    }
}
