/*
 * Callbacks that SpeechRecognizer sends for volume, result text, errors and stop.
 */
package com.baidu.homework.livecommon.evaluate;

import org.json.JSONException;

public interface RecognizeListener {
    void onUpdateVolume(int volume);

    void onResult(String result) throws JSONException;

    void onError(int code, String msg);

    void onStop();
}
