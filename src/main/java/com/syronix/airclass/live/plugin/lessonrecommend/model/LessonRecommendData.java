/*
 * Serializable holder for a lesson recommendation: an op type plus web content carrying a URL,
 * button entries and a display size that the dialog scales by screen dimensions.
 */
package com.syronix.airclass.live.plugin.lessonrecommend.model;

import java.io.Serializable;
import java.util.List;

public class LessonRecommendData implements Serializable {
    public int optype;
    public WebData webBudelData;

    public static class WebData implements Serializable {
        public int pid;
        public String url;
        public DisplaySize display;
        public List<ButtonInfo> btnTitle;
    }

    public static class DisplaySize implements Serializable {
        public float width;
        public float height;
    }

    public static class ButtonInfo implements Serializable {
        public String btnTitle;
        public String gradId;
    }
}
