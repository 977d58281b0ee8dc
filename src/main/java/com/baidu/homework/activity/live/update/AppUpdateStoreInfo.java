package com.baidu.homework.activity.live.update;

import java.util.HashMap;
import java.util.Map;

/**
 * The update offers that the server last gave, by the place that shows them ("index" and the
 * trigger sources). The server's answers are read into an instance of this class and merged into
 * the shared one.
 */
public class AppUpdateStoreInfo {

    private static final AppUpdateStoreInfo instance = new AppUpdateStoreInfo();

    public Map<String, AppUpdateStoreItem> updateInfo = new HashMap<>();

    public static AppUpdateStoreInfo getInstance() {
        return instance;
    }

    public synchronized AppUpdateStoreItem getUpdateInfo(String source) {
        return updateInfo.get(source);
    }

    public synchronized void storeUpdateInfoNew(AppUpdateStoreInfo info) {
        if (info != null && info.updateInfo != null) {
            updateInfo.putAll(info.updateInfo);
        }
    }

    public synchronized void clear() {
        updateInfo.clear();
    }
}
