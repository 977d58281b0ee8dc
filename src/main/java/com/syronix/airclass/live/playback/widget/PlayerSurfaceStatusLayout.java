package com.syronix.airclass.live.playback.widget;

/** The states of the playback page's video surface that a screen layout shows. */
public class PlayerSurfaceStatusLayout {
    public enum SurfaceStatusListener {
        STATUS_PLAYING,
        STATUS_NO_NET
    }
}
