package com.syronix.startup;

/** Whether a splash ad is showing: 1 while its image shows, else 0. */
public final class SplashState {
    public static volatile int splashShowing = 0;

    private SplashState() {
    }
}
