package com.syronix.airclass.live.plugin.keyboard.core;

/** Told when the input bar has closed itself after sending its text. */
public interface SelfHideCallback {
    void hideSelf();
}
