package com.syronix.player.secondary;

/** A listener to extend that takes only the player events it overrides. */
public class PlayerListenerAdapter implements PlayerListener {
}
