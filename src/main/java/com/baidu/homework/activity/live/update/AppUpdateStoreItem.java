package com.baidu.homework.activity.live.update;

import android.os.Build;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The update offer that the server gives for one place of the app. */
public class AppUpdateStoreItem implements Serializable {
    /** 0 no update, 1 forced, 2 normal. */
    public int needUpdate;
    public String updateUrl = "";
    public String packMd5 = "";
    public String updateTitle = "";
    public String updateDesc = "";
    public long taskId;
    /** The phone brands whose users update through their app store. */
    public List<String> guideStoreList = new ArrayList<>();

    public boolean isForceUpdate() {
        return needUpdate == 1;
    }

    public boolean inGuideStoreList() {
        for (String brand : guideStoreList) {
            if (brand != null && brand.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }
}
