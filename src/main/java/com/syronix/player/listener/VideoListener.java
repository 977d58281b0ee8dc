package com.syronix.player.listener;

import com.syronix.player.secondary.PlayerListener;

/** A listener of the room's video that takes only the events it overrides (see PlayerListener). */
public abstract class VideoListener implements PlayerListener {
}
