package com.dradenor.voice.v1.evaluate.news.inter;

/** The callback of an evaluation request: the run and its recording. */
public interface EvaluateCallback extends EngineCallback, RecorderCallback {
}
