/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.constants.InputStreamQosStats). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.constants;

public class InputStreamQosStats {
    public int quality;
    public int rtt;
    public int videoBitrate;
    public int audioBitrate;
    public int audioLevel;
    public int videoPktLosts;
    public int audioPktLosts;
    public int vrecFps;
    public int vdecFps;
    public int vrndFps;
}
