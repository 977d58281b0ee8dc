package com.syronix.player.secondary;

import com.syronix.player.model.PlayerAction;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/**
 * What a video controller tells about its playback. A listener takes only the events it needs:
 * the others do nothing.
 */
public interface PlayerListener {

    /** The controller is about to run the action. */
    default void onPreOperate(PlayerAction action) {
    }

    default void onFirstVideoOrAudio() {
    }

    default void onBufferStart() {
    }

    default void onBufferEnd() {
    }

    /** The playing position; isSeek when it comes from a finished seek. */
    default void onTimeUpdate(long position, boolean isSeek) {
    }

    /** How far the cache reaches. */
    default void onCacheTimeUpdate(long position) {
    }

    default void onSeekCompleted() {
    }

    default void onCompleted() {
    }

    default void onError(int code, String msg) {
    }

    /** The stream reached an interaction point of the lesson. */
    default void onAiInteractFind(long position) {
    }

    /** Playing goes over the mobile network. */
    default void onAccMobileRxTip(long timeStampMs) {
    }

    default void onVideoInputStreamFailed() {
    }

    default void onInputStreamNeedSwitchDefinition() {
    }

    default void onInputStreamEndSwitchDefinition() {
    }

    default void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition definition) {
    }

    default void onInputStreamPackReceivePerBytes(int packetBufferSize, boolean isBuffering) {
    }
}
