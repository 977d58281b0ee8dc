/*
 * Callbacks reporting a finished text result, recording start and stop, and closing; isTimeout in
 * onStopRecord has no default, so callers must pass it.
 */
package com.dradenor.yk.js.edit.view

interface ICallback {
    /*
     * 完成
     */
    fun onComplete(result: String)

    /*
     * 开始录音
     */
    fun onStartRecord()

    /**
     * 结束录音
     */
    fun onStopRecord(
        isContinue: Boolean = true,
        /* 第一轮语音识别的开始时间 */
        start: Int = 1,
        /* 第几轮语音识别完成后通知有声输入停止 */
        end: Int = 0,
        /* 是否超时 */
        isTimeout: Boolean
    )

    /*
     * 关闭
     */
    fun onClose()
}
