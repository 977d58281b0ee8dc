package com.dradenor.yike.screen;

import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.screen.plugin.bar.ScreenMediaControllerPlugin;

/**
 * What the pages and actions inside a live room reach of it: its plug-ins, such as the control bar,
 * and the room's own stream side, which records the microphone while a page listens.
 */
public class LiveRoomPresenter implements IActivity.Presenter {
    private final ScreenMediaControllerPlugin mediaControlPlugin;
    private final StreamPlayerController videoPresenter = new StreamPlayerController();

    public LiveRoomPresenter(ScreenMediaControllerPlugin mediaControlPlugin) {
        this.mediaControlPlugin = mediaControlPlugin;
    }

    @Override
    public StreamPlayerController getVideoPresenter() {
        return videoPresenter;
    }

    public ScreenMediaControllerPlugin getMediaControlPlugin() {
        return mediaControlPlugin;
    }

    /** A page's sign-in view has closed: the room's control bar at the bottom shows again. */
    public void showRightBottomEntrance() {
        mediaControlPlugin.showSelf();
    }

    /** A page has changed the student's score: the control bar shows with the score on it. */
    public void updateScore() {
        mediaControlPlugin.showSelf();
    }

    /** A test of a split page was handed in: the split ends and the room's control bar shows again. */
    public void submitSuccess() {
        mediaControlPlugin.showSelf();
    }
}
