/*
 * Enumerates the playback commands a caller can issue.
 */
package com.syronix.player.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum PlayerAction {
    PLAY,
    PAUSE,
    RESUME,
    SEEK;

    public static ChangeQuickRedirect changeQuickRedirect;
}
