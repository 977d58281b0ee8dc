package com.syronix.player.secondary;

/** A listener of the room's video that takes only the events it overrides (see PlayerListener). */
public abstract class VideoListener implements PlayerListener {
}
