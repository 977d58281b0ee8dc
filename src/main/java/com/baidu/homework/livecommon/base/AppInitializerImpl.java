package com.baidu.homework.livecommon.base;

import android.app.Application;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.LaunchInitializer;
import com.syronix.services.api.init.AppInitializer;

/**
 * The start-up hook of the shared modules: the application they run in, then what the launch
 * screen sets up (the page router).
 */
public class AppInitializerImpl implements AppInitializer {

    @Override
    public void attachApplication(Application application) {
        AppContextHolder.init(application);
    }

    @Override
    public void init() {
        LaunchInitializer.initialize();
    }
}
