/*
 * Extends EvaluateCallback2 with two result hooks: one takes a raw string and may throw
 * JSONException, the other takes an EvaluateInfo.
 */
package com.baidu.homework.livecommon.evaluate2;

import com.baidu.homework.livecommon.callback.EvaluateCallback2;
import com.baidu.homework.livecommon.model.EvaluateInfo;

import org.json.JSONException;

public interface EvaluateResultListener extends EvaluateCallback2 {
    void onEnResultV2(String result) throws JSONException;

    void onEResultV2(EvaluateInfo info);
}
