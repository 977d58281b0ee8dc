package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/**
 * The app settings that the home page asks for once it shows: photo size, quality and blur for
 * uploads, whether images go as WebP, the HTTPS switch and the tips switch (1 on, else off).
 */
public class Coursecheckappinfo implements Serializable {
    public BaseInfo baseInfo = new BaseInfo();
    public int showTipsSwitch = 0;

    public static class BaseInfo implements Serializable {
        public int imageWidth = 0;
        public int imageQuality = 0;
        public int imageBlur = 0;
        public int useWebp = 0;
        public int httpsSwitch = 0;
    }

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = Coursecheckappinfo.class;
            this.__url = "/course/api/checkappinfo";
            this.__pid = "";
            this.__method = 0;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
