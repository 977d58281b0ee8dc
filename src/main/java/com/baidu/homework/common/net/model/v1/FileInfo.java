package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The versions and checksums of the packages that the client holds for a room (the app, the Cocos app, the H5 pages, the lecture zip, playback and media), sent so that the server answers with the packages to update. The client keeps no package between rooms here, so each is empty and the server answers with all of them. */
public class FileInfo implements Serializable {
    public String appVersion = "";
    public String appMd5 = "";
    public String cocosAppVersion = "";
    public String cocosAppMd5 = "";
    public String h5Md5 = "";
    public String lectureZipMd5 = "";
    public String playbackMd5 = "";
    public String mediaMd5 = "";
}
