package com.baidu.homework.base;

import com.baidu.homework.router.service.IFlutterService;
import com.syronix.services.provider.ServiceProvider;

/** What this run of the app can offer: Flutter pages only once the Flutter service has its engine up. */
public class AppFeatures {
    public static final AppFeatures instance = new AppFeatures();

    private AppFeatures() {
    }

    public boolean isFlutterEnabled() {
        IFlutterService service = ServiceProvider.getService(IFlutterService.class);
        return service != null && service.isFlutterInited();
    }
}
