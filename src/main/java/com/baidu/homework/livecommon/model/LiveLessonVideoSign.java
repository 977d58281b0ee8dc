package com.baidu.homework.livecommon.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The marks that a student puts on a lesson's video: each a title, a screenshot and a time. */
public class LiveLessonVideoSign implements Serializable {
    public ArrayList<LiveLessonVideoSignItem> items = new ArrayList<>();

    public static class LiveLessonVideoSignItem implements Serializable {
        /** 1 important, 2 not understood, 3 a title of the student's own. */
        public int titletype;
        public String title = "";
        public Pictures pictures = new Pictures();
        /** Where in the video the mark is. */
        public long signtime;
        /** LessonLabelHelper.TYPE_LIVE or TYPE_REPLAY. */
        public int signtype;
    }

    public static class Pictures implements Serializable {
        public String pid = "";
        public int width;
        public int height;
    }
}
