package com.dradenor.voice.v1.evaluate.news.inter;

/** The callback of a recognition request: the run and its recording. */
public interface RecognitionCallback extends EngineCallback, RecorderCallback {
}
