package com.dradenor.voice.v1.evaluate.news.config.cloud;

import com.baidu.homework.common.utils.INoProguard;

import java.util.List;

/** One on-device model: its md5, its files and the share of devices that get it. */
public class ModelGopBean implements INoProguard {
    public String md5 = "";
    public List<FilesBean> files;
    public GrayStrategyBean grayStrategy;

    public static class FilesBean implements INoProguard {
        public String name = "";
        public String url = "";
    }

    /** enable 1 gives the model to devices whose cuid falls below value (of 100). */
    public static class GrayStrategyBean implements INoProguard {
        public int enable;
        public int value;
    }
}
