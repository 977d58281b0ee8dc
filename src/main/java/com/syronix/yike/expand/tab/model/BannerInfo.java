package com.syronix.yike.expand.tab.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The carousel of the expand tab, as sent in the expand entrance response. */
public class BannerInfo implements INoProguard, Serializable {
    public List<BannerItem> bannerList = new ArrayList<>();
    /** True while the banner shows placeholder items; a server response sets it false. */
    public boolean isMock;

    /** One page of the carousel: its image, the page it opens and the colours behind it. */
    public static class BannerItem implements INoProguard, Serializable {
        public long bannerId;
        public String imgUrl = "";
        public String jumpUrl = "";
        /** Colour of the top background while this page shows, such as "#FFB400". */
        public String backgroundColor = "";
        public String textureUrl = "";
    }
}
