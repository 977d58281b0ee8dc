package com.dradenor.yike.mvp.playback.control;

/** Marks the activity classes that play a group lesson back. */
public interface IPlaybackActivity {
}
