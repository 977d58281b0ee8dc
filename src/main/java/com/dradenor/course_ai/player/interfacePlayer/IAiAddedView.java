package com.dradenor.course_ai.player.interfacePlayer;

/** A view that the AI room's player lays over the video and takes away again. */
public interface IAiAddedView {
    void show();

    void hide();
}
