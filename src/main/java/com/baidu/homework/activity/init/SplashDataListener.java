package com.baidu.homework.activity.init;

import com.baidu.homework.activity.init.splash.SplashData;

public interface SplashDataListener {
    void onSplashResult(SplashData data);
}
