package com.dradenor.course_ai.player.interfacePlayer;

/** The player's touch layer: the overlays that its gestures show. */
public interface IAiPlayerGestureView {
    /** The fast-play tip, shown while the finger holds the player. */
    void addSpeedView();

    void removeSpeedView();

    /** The volume overlay at the volume reached, which hides itself after a while. */
    void addSoundViewAndAutoRemoveView(int maxVolume, int volume);
}
