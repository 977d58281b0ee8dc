package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The ad dialogs shown so far, each with the day it was shown; kept in the live preferences. */
public class AdInfoStoreBean implements Serializable {
    public List<AdInfoContent> adInfos = new ArrayList<>();

    public static class AdInfoContent implements Serializable {
        public String url;
        /** The day the ad was shown, in the store's date format. */
        public String date;

        public AdInfoContent(String url, String date) {
            this.url = url;
            this.date = date;
        }
    }
}
