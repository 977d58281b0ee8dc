/*
 * Single-value enum naming the one player type, ZYB.
 */
package com.syronix.player.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum PlayerType2 {
    ZYB;

    public static ChangeQuickRedirect changeQuickRedirect;
}
