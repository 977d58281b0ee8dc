package com.baidu.homework.download.base.plugin.api;

/** Records the download flow's steps: each one starts, goes on to the next or ends with an error. */
public interface DownloadStepRecord {
    void doStepStart(DownloadStep downStep);

    void doStepNext(DownloadStep downStep);

    void doStepEnd(DownloadStep downStep, String errorInfo);

    /** The flow is left before its last step. */
    void doStepExit(String errorInfo);
}
