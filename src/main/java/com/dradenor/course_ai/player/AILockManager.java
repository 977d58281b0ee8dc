package com.dradenor.course_ai.player;

/**
 * The lock of the AI room's player: while it is locked, the controls and the player's gestures
 * leave the playback alone. Each press of a lock button turns it over.
 */
public final class AILockManager {
    public static final AILockManager INSTANCE = new AILockManager();
    private boolean lock;

    private AILockManager() {
    }

    public boolean isLock() {
        return lock;
    }

    public void updateLockStatus() {
        lock = !lock;
    }
}
