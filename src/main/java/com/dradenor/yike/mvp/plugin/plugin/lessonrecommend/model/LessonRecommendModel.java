package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.model;

import java.io.Serializable;
import java.util.List;

/** The recommendation signal's payload: the web page to show, its size and the entry button's titles. */
public class LessonRecommendModel implements Serializable {
    public WebBudelData webBudelData;

    public static class WebBudelData implements Serializable {
        public String url;
        public DisplayData display;
        public List<BtnTitle> btnTitle;
    }

    /** The dialog's width and height as parts of the screen's. */
    public static class DisplayData implements Serializable {
        public float width;
        public float height;
    }

    /** The button's title for one grade id ("*" for every grade). */
    public static class BtnTitle implements Serializable {
        public String gradId;
        public String btnTitle;
    }
}
