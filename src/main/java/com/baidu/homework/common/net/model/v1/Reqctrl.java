package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The room's cloud control settings: the domains that the room's pages may load. */
public class Reqctrl implements Serializable {
    public List<CfgItem> cfgList = new ArrayList<CfgItem>();

    public static class CfgItem implements Serializable {
        public String domain = "";
    }
}
