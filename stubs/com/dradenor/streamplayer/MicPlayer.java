/*
 * Stand-in for the mic player of the live stream player SDK (com.dradenor.streamplayer.MicPlayer):
 * only the states that the SDK reports a mic session in. The SDK is native and no registry serves it.
 */
package com.dradenor.streamplayer;

public class MicPlayer {
    public enum MicPlayerState {
        MicPlayerStateIdle,
        MicPlayerStateConnecting,
        MicPlayerStateConnected
    }
}
