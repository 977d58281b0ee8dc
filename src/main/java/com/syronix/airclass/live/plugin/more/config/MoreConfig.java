package com.syronix.airclass.live.plugin.more.config;

/** The look of a room's more menu and its convention dialog, per kind of lesson. */
public interface MoreConfig {
    /** The colour behind the menu's and the dialog's text. */
    int getBackgroundColor();
}
