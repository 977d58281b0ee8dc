package com.baidu.homework.livecommon.config.strategy;

/** The keys of the live player's remote strategies in RemoteConfigStore. */
public final class StrategyKeys {
    /** On (match 1): the live player answers the room's media calls asynchronously. */
    public static final String MediaAsync = "MediaAsync";

    private StrategyKeys() {
    }
}
