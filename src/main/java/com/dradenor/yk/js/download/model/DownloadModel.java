/*
 * Holds the result of the /study/config/ai request: a list of DownloadInfo entries, each carrying
 * a resource type, a digest for the file and the CDN URLs it can be fetched from. Input describes
 * that request. It sends no parameters and sets DownloadModel as its __aClass. Fields start as
 * empty strings or empty lists, so an object made by a no-arg constructor reads as non-null until
 * a setter replaces a value.
 */
package com.dradenor.yk.js.download.model;

import com.baidu.homework.base.UrlUtils;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadModel implements Serializable {

    /**
     * Starts empty so getDownloadInfo is non-null before setDownloadInfo runs.
     */
    private List<DownloadInfo> downloadInfo = new ArrayList<>();

    public final List<DownloadInfo> getDownloadInfo() {
        return downloadInfo;
    }

    public final void setDownloadInfo(List<DownloadInfo> downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public final static class DownloadInfo implements Serializable {
        /**
         * 下载类型
         * speechWord -> 语音单词
         * gesture -> 手势识别
         * speech -> 语音识别
         */
        public static final String TYPE_SPEECH_WORD = "speechWord";
        /**
         * 手势识别
         */
        public static final String TYPE_GESTURE = "gesture";
        /**
         * 语音识别
         */
        public static final String TYPE_SPEECH = "speech";

        public static final Companion Companion = new Companion();

        /**
         * 当前下载的类型
         *
         * @see JSDownloadType
         */
        @JSDownloadType
        private String type = "";
        /*
         * 下载文件的唯一标识
         */
        private String digest = "";
        /*
         * 下载地址
         */
        private List<String> cdnUrlList = new ArrayList<>();

        /**
         * Keeps the caller's list reference as given, so later changes to that list show through
         * getCdnUrlList.
         */
        public DownloadInfo(String type, String digest, List<String> cdnUrlList) {
            this.type = type;
            this.digest = digest;
            this.cdnUrlList = cdnUrlList;
        }

        /**
         * Leaves type and digest as "" and cdnUrlList as an empty list.
         */
        public DownloadInfo() {
        }

        @JSDownloadType
        public String getType() {
            return type;
        }

        public void setType(@JSDownloadType String type) {
            this.type = type;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public List<String> getCdnUrlList() {
            return cdnUrlList;
        }

        public void setCdnUrlList(List<String> cdnUrlList) {
            this.cdnUrlList = cdnUrlList;
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }

    public static final class Input extends InputBase {
        public static final String URL = "/study/config/ai";


        /**
         * Builds a new empty map on each call, so the request carries no parameters.
         */
        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        public static final class Companion {
            private Companion() {
            }

            public final Input buildInput() {
                return new Input();
            }
        }

        public Input() {
            super();
            __method = 0;
            // Points the request at DownloadModel as its __aClass.
            __aClass = DownloadModel.class;
            __url = URL;
            __pid = "";
        }

        @Override
        public String toString() {
            // Joins the base URL returned for __pid, the path and a trailing "?"; no query pairs
            // follow it.
            StringBuilder builder = new StringBuilder(UrlUtils.getBaseUrl(__pid));
            builder.append(URL).append("?");

            return builder.toString();
        }

        /**
         * Gives callers Input.Companion.buildInput(), which returns a new Input each time.
         */
        public static final Companion Companion = new Companion();
    }

    /**
     * SOURCE retention drops the annotation at compile time, and it declares no members, so it
     * checks nothing at runtime; it only marks type values, meant to be the TYPE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JSDownloadType {
    }
}
