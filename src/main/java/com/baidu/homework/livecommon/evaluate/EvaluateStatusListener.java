/*
 * Marker type that adds nothing beyond the VoiceEngine methods it inherits.
 */
package com.baidu.homework.livecommon.evaluate;

public interface EvaluateStatusListener extends VoiceEngine {
}
