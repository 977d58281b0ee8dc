package com.baidu.homework.common.net.model.v1.devcheck;

import java.io.Serializable;
import java.util.ArrayList;

/** The device check that the settings page shows: the device, the app, the network, storage and permissions. */
public class DevCheckInfoAct implements Serializable {
    public Data deviceInfo = new Data();

    public static class Data implements Serializable {
        public String appId = "";
        public String device = "";
        /** "Pad" on a tablet. */
        public String deviceType = "";
        public String os = "";
        public String AndroidVersion = "";
        /** The version code and name of the app. */
        public String vc = "";
        public String vcname = "";
        /** The network type. */
        public String nt = "";
        public String uid = "";
        public ArrayList<ExtraInfo.AuthorityInfo> authorityList = new ArrayList<ExtraInfo.AuthorityInfo>();
        public ExtraInfo.RamInfo disk;
        public ExtraInfo.RamInfo ram;
    }
}
