package com.dradenor.voice.v1.evaluate.news.config;

/** The retries of one request and whether its engine is switching to a reconnected one. */
public class ReqContext {
    public int retryCount;
    public int maxRetryCount = 2;
    public boolean isSwitchStatus;
}
