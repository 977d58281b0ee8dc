package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;

/**
 * Reads the AI lesson's switches from its cached room info. A speech lesson is one whose speech
 * report switch is on (status 1); its configVal is the report page to open at the end.
 */
public final class AiRoomConfigUtil {
    public static final Companion Companion = new Companion();
    public static final String SPEECH_REPORT = "speechReport";

    public static final class Companion {
        private Companion() {
        }

        /** The speech report switch of the lesson, or null when its room info has none. */
        public LiveAiRoomInfo.RoomSwitchConfig getRoomSwitchConfig(long courseId, long lessonId) {
            for (LiveAiRoomInfo.RoomSwitchConfig config : RoomInfoCache.INSTANCE.getRoomInfo(courseId, lessonId).switchConfig) {
                if (config != null && SPEECH_REPORT.equals(config.name)) {
                    return config;
                }
            }
            return null;
        }

        public boolean isSpeechCourse(long courseId, long lessonId) {
            LiveAiRoomInfo.RoomSwitchConfig config = getRoomSwitchConfig(courseId, lessonId);
            return config != null && config.status == 1;
        }
    }
}
