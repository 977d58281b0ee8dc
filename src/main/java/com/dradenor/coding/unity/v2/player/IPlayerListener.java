package com.dradenor.coding.unity.v2.player;

/**
 * Told when a clip has played to its end.
 */
public interface IPlayerListener {
    void onComplete();
}
