package com.dradenor.voice.v1.evaluate.utils;

import com.baidu.homework.common.statistics.EventLogger;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/** Marks the steps of building the on-device evaluator and fetching its models, as statistics events. */
public class ExtraDotUtils {
    private static final String EVENT = "voice_extra_dot";

    public static void onStatistic(String step) {
        EventLogger.log(EVENT, "step", step);
    }

    public static void onStatistic(RequestConfig requestConfig, String step) {
        if (requestConfig == null) {
            onStatistic(step);
            return;
        }
        EventLogger.log(EVENT, "step", step, "from", requestConfig.getFrom(), "engine", requestConfig.getEngineUUID());
    }
}
