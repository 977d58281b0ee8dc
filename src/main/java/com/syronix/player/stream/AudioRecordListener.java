/*
 * Listener for local audio recording: it reports whether recording started, delivers each encoded
 * audio buffer with its format, and reports sound levels for the local user and others.
 */
package com.syronix.player.stream;

import com.syronix.player.stream.bean.SoundLevelInfo;

public interface AudioRecordListener {

    void onStartSucess();

    void onStartError(String msg);

    void onAudioRecordCallback(byte[] out, int encBufSize, int nSampleRate, int nChannels, int nBitRate, String type);

    void onSelfSoundLevel(String uid, float level);

    void onOthersSoundLevel(SoundLevelInfo[] soundLevels);
}
