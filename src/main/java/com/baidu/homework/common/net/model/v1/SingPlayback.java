package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.livecommon.baseroom.model.LectureZipsItem;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What a lesson's playback downloads: its packages, courseware and the id of the set. */
public class SingPlayback implements Serializable {
    public List<SourceListItem> sourceList = new ArrayList<SourceListItem>();
    public List<LectureZipsItem> lectureZips = new ArrayList<LectureZipsItem>();
    public String lectureZipMd5 = "";
    public float zipSize = 0;
    public long zipUpgrade = 0;
    /** The offline courseware. */
    public String coursewareUrl = "";
    public boolean lectureSwitch = false;
    /** 1 when a fallback CDN exists for the courseware. */
    public int coursewareDisasterFlag = 0;
    /** The online courseware. */
    public String coursewareOnlineUrl = "";
    public String onlineHdResourcePath = "";
    public String fileId = "";
}
