package com.dradenor.infra.commoncore.appinfo;

import com.baidu.homework.base.AppContextHolder;

/** What the app tells about itself: the provider that the Application installed in AppContextHolder. */
public final class BaseAppInfo {
    private BaseAppInfo() {
    }

    public static AppContextHolder.AppInfoProvider getInstance() {
        return AppContextHolder.getAppInfoProvider();
    }
}
