package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The pictures of a chat emoji: whether it moves, and its still and animation files. */
public class EmojiUrls implements Serializable {
    /** 1 for an animated emoji, whose animation is in urls.json. */
    public int animation = 0;
    public Urls urls = new Urls();

    public static class Urls implements Serializable {
        public String png = "";
        public String json = "";
    }
}
