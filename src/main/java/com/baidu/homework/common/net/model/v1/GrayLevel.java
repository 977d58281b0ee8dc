package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The client's gray-release configuration: the switch flags, the user center page and the
 * discovery tabs. Read at start and cached in preferences.
 */
public class GrayLevel implements Serializable {
    public List<SwitchesItem> switchList = new ArrayList<>();
    public UserCenter userCenter = new UserCenter();
    /** 1 shows the discovery page as tabs (discoveryInfo), else as one page (discoveryPage). */
    public int isDiscoveryShowTab = 0;
    public DiscoveryInfo discoveryInfo = new DiscoveryInfo();
    public DiscoveryPage discoveryPage = new DiscoveryPage();

    public static class SwitchesItem implements Serializable {
        public String flag = "";
        /** 1: sw overwrites the stored switch. */
        public int fSync = 0;
        public int sw = 0;
    }

    public static class UserCenter implements Serializable {
        public String h5url = "";
    }

    public static class DiscoveryInfo implements Serializable {
        public List<SubDiscover> tabList = new ArrayList<>();
    }

    public static class SubDiscover implements Serializable {
        public String name = "";
        public String pageUrl = "";
    }

    public static class DiscoveryPage implements Serializable {
        public String discoveryPageUrl = "";
    }

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = GrayLevel.class;
            this.__url = "/app/config/graylevel";
            this.__pid = "";
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
