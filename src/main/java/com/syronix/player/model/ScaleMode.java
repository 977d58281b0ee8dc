/*
 * Two video scaling modes: fitting the view or cropping to it.
 */
package com.syronix.player.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum ScaleMode {
    SCALE_TO_FIT,
    SCALE_TO_CROPPING;

    public static ChangeQuickRedirect changeQuickRedirect;
}
