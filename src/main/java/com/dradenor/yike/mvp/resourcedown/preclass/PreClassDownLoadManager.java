package com.dradenor.yike.mvp.resourcedown.preclass;

/**
 * The download of the pre-class page's framework (its Cocos and web view packages). The pre-class
 * page is opened with whether the framework had finished downloading at that moment.
 */
public class PreClassDownLoadManager {
    private static final PreClassDownLoadManager INSTANCE = new PreClassDownLoadManager();

    public boolean frameworkDownloadComplete;

    public static PreClassDownLoadManager getInstance() {
        return INSTANCE;
    }
}
