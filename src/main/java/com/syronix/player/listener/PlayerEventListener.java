package com.syronix.player.listener;

import com.syronix.player.secondary.PlayerListener;

/** A player listener to extend, overriding only the events it takes. */
public class PlayerEventListener implements PlayerListener {
}
