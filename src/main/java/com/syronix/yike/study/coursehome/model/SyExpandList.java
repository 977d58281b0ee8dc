package com.syronix.yike.study.coursehome.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One entry of a course card's function area: its texts, icon, button, playbacks and timetable. */
public class SyExpandList implements INoProguard, Serializable {
    public int type;
    public String title = "";
    public String subTitle = "";
    public String icon = "";
    public String url = "";
    public Integer inMore;
    public SyBtn syBtn = new SyBtn();
    public List<SyPlaybackList> syPlaybackList = new ArrayList<>();
    public List<SyTimeList> syTimeList = new ArrayList<>();

    /** A lesson of this entry is live now: its button shows the go-to-class state (show type 3). */
    public boolean isLessonOn() {
        return syBtn != null && syBtn.showType == 3;
    }

    public static class SyBtn implements INoProguard, Serializable {
        public int showType;
        public int status;
        public String text = "";
        public String icon = "";
        public String url = "";
        public String toast = "";
        public SyFuncBtnInfo.SyLogInfoDTO syLogInfo;
    }

    public static class SyPlaybackList implements INoProguard, Serializable {
        public String title = "";
        public String url = "";
        public String toast = "";
    }
}
