/*
 * Builds the playback init request and holds its reply: buildInput passes eleven strings to the
 * private constructor, which sets the path and method on InputBase, and getParams sends each
 * string under its field name. The reply fills lectureZips and liveRoomId.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.baseroom.model.LectureZipsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What a lesson's playback room needs: its lecture packages and the room it plays. */
public class Playback implements Serializable {
    /**
     * A new object starts with an empty list here.
     */
    public List<LectureZipsItem> lectureZips = new ArrayList<LectureZipsItem>();
    public long liveRoomId = 0;

    public static class Input extends InputBase {
        /**
         * Every request field is a String, including liveRoomId, which the reply holds as a long,
         * so the caller turns ids into text before building.
         */
        public String lessonId;
        public String courseId;
        public String appVersion;
        public String appMd5;
        public String h5Md5;
        public String playbackMd5;
        public String mediaMd5;
        public String lectureZipMd5;
        public String cocosAppVersion;
        public String cocosAppMd5;
        public String liveRoomId;

        private Input(String lessonId, String courseId, String appVersion, String appMd5, String h5Md5, String playbackMd5, String mediaMd5, String lectureZipMd5, String cocosAppVersion, String cocosAppMd5, String liveRoomId) {
            this.__aClass = Playback.class;
            this.__url = "/liveui/student/playback/init";
            this.__method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.appVersion = appVersion;
            this.appMd5 = appMd5;
            this.h5Md5 = h5Md5;
            this.playbackMd5 = playbackMd5;
            this.mediaMd5 = mediaMd5;
            this.lectureZipMd5 = lectureZipMd5;
            this.cocosAppVersion = cocosAppVersion;
            this.cocosAppMd5 = cocosAppMd5;
            this.liveRoomId = liveRoomId;
        }

        /**
         * All eleven parameters are Strings, so two swapped arguments still compile; the order
         * must follow lessonId, courseId, appVersion, appMd5, h5Md5, playbackMd5, mediaMd5,
         * lectureZipMd5, cocosAppVersion, cocosAppMd5, liveRoomId.
         */
        public static Input buildInput(String lessonId, String courseId, String appVersion, String appMd5, String h5Md5, String playbackMd5, String mediaMd5, String lectureZipMd5, String cocosAppVersion, String cocosAppMd5, String liveRoomId) {
            return new Input(lessonId, courseId, appVersion, appMd5, h5Md5, playbackMd5, mediaMd5, lectureZipMd5, cocosAppVersion, cocosAppMd5, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            // Puts all eleven keys on each call, even when a value is null, so the map always has
            // eleven entries.
            HashMap<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("appVersion", appVersion);
            params.put("appMd5", appMd5);
            params.put("h5Md5", h5Md5);
            params.put("playbackMd5", playbackMd5);
            params.put("mediaMd5", mediaMd5);
            params.put("lectureZipMd5", lectureZipMd5);
            params.put("cocosAppVersion", cocosAppVersion);
            params.put("cocosAppMd5", cocosAppMd5);
            params.put("liveRoomId", liveRoomId);
            return params;
        }
    }
}
