// Stand-in for the LCS SDK's signal channel types (no registry serves the SDK).
package com.baidu.homework.imsdk.common.net.model.rust;

/**
 * The channel a batch of class-room signals came through, as the long-connection client hands it
 * to its message listener: the old and the Rust long connection, recovered signals, the AI
 * lesson's own signals and commands, and the signals of a recorded (LBP) lesson.
 */
public enum RustSignalType {
    LCS_OLD,
    LCS_RUST,
    RECOVER_SIGNAL,
    AI_SIGNAL,
    AI_PLAY,
    AI_UN_LOCK,
    LBP_SIGNAL,
    CLOSE_INTERACT
}
