/*
 * Callbacks for recording start, volume level and recording errors.
 */
package com.baidu.homework.livecommon.evaluate;

public interface RecordListener {
    void onStart();

    void onVolume(int volume);

    void onError(int code, String msg);
}
