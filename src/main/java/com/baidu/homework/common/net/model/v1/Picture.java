package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/**
 * The upload of a picture: the file goes as a multipart part, and the reply names the image id
 * that the server gave it, its size and its URL.
 */
public class Picture implements Serializable {
    public String pid = "";
    public int width = 0;
    public int height = 0;
    public String url = "";

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = Picture.class;
            this.__url = "/napi/picture/upload";
            this.__pid = "";
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
