package com.dradenor.coding.unity.v2.player;

/**
 * What a UnityPlayer plays: a short sound, or a video clip with its sound.
 */
public enum PlayerType {
    SOUND,
    VIDEO
}
