package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/** One zip of a lesson's lecture (courseware) to download, and its digest. */
public class LectureZipsItem implements Serializable {
    public String url = "";
    public String digest = "";
}
