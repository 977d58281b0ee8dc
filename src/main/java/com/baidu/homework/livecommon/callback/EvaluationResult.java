package com.baidu.homework.livecommon.callback;

/**
 * The score that the speech evaluation engine gives one recording; the repeat plug-in reads it
 * once the engine reports it through RecordController.setRecorder.
 */
public class EvaluationResult {
}
