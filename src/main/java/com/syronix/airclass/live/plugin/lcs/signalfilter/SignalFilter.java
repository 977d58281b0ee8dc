/*
 * One step of SignalFilterChain; returning true makes the chain report the signal as filtered.
 */
package com.syronix.airclass.live.plugin.lcs.signalfilter;

import com.baidu.homework.livecommon.config.LcsModel;

import java.util.Map;

public interface SignalFilter {
    boolean filter(LcsModel model, Map<String, Object> signalParams);
}
