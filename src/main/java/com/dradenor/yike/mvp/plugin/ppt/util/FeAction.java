package com.dradenor.yike.mvp.plugin.ppt.util;

/** The page functions that the containers call to hand signals to the courseware page. */
public final class FeAction {
    /** Signals received live. */
    public static final String C_receiveSignal = "C_receiveSignal";
    /** Signals replayed while the room recovers. */
    public static final String C_signalRecover = "C_signalRecover";

    private FeAction() {
    }
}
