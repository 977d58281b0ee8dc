/*
 * Single-method callback that hands a SplashResult to its implementer.
 */
package com.baidu.homework.activity.init;

import com.baidu.homework.activity.init.callback.SplashResult;

public interface SplashDataListener {
    void onSplashResult(SplashResult data);
}
