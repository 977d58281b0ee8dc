/*
 * Lets a caller start and stop a recording and set its duration, volume and EvaluationResult
 * recorder.
 */
package com.baidu.homework.livecommon.callback;

public interface RecordController {
    public void start();

    public void stop();

    public void setDuration(int duration);

    public void setVolume(int volumes);

    public void setRecorder(EvaluationResult recorder);
}
