package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/** One resource package of a lesson to download: its kind, where it is, and its digest. */
public class SourceListItem implements Serializable {
    /** The kind of resource, such as 1 for the room template, 12 and 15 for skins. */
    public int sourceType;
    /** For the room template, which app plays it. */
    public int appType;
    public String fileId = "";
    public String url = "";
    public String digest = "";
}
