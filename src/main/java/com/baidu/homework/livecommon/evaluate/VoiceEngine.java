/*
 * Contract for a speech evaluation engine. A caller sets an EvaluateCallback2 listener, starts an
 * evaluation with one of two sets of parameters, can read the volume, state and result while it
 * runs, and ends it with stop. evaluate takes an audio path together with an upload URL and a
 * token. evaluateWithFlags instead takes the text to evaluate and boolean switches, and also
 * receives its own callback.
 */
package com.baidu.homework.livecommon.evaluate;

import com.baidu.homework.livecommon.callback.EvaluateCallback2;

/**
 * 语音引擎
 */
public interface VoiceEngine {

    /**
     * 设置监听
     *
     * @param listener listener
     */
    void setListener(EvaluateCallback2 listener);

    /**
     * 传入传统测评参数测评
     *
     * @param bookId    bookId
     * @param unitId    unitId
     * @param lineId    lineId
     * @param paid      paid
     * @param intro     intro
     * @param title     title
     * @param path      path
     * @param uploadUrl uploadUrl
     * @param token     token
     * @param callback  callback
     */
    void evaluate(String bookId, int unitId, String lineId, String paid, String intro, String title, String path,
                  String uploadUrl, String token, EvaluateCallback2 callback);

    /**
     * 增加evaluateText，isBaiduOnly，evalParamsZybCustom
     *
     * @param bookId              bookId
     * @param unitId              unitId
     * @param lineId              lineId
     * @param paid                paid
     * @param intro               intro
     * @param title               title
     * @param evaluateText        evaluateText
     * @param isBaiduOnly         isBaiduOnly
     * @param enableAiChat        enableAiChat
     * @param evalParamsZybCustom evalParamsZybCustom
     * @param callback            callback
     */
    void evaluateWithFlags(String bookId, int unitId, String lineId, String paid, String intro, String title,
                           String evaluateText, boolean isBaiduOnly, boolean enableAiChat, String evalParamsZybCustom,
                           EvaluateCallback2 callback);

    /**
     * 获取当前音量值
     *
     * @return volume
     */
    int getVolume();

    /**
     * Returns the engine state as an int; the meaning of each value is defined by the implementing
     * engine.
     */
    int getState();

    String getResult();

    void stop();
}
