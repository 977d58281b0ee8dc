/*
 * Carries the ids and source of a playback entry. InfoBuilder fills one instance, and build copies
 * courseId into netCourseId and lessonId into netLessonId wherever those were left at zero.
 */
package com.dradenor.yike.mvp.playback;

/** What a lesson's playback is entered with. */
public class PlaybackEnterInfo {
    public long courseId;
    public long lessonId;
    /** The ids that the playback request sends; the lesson's own unless set otherwise. */
    public long netCourseId;
    public long netLessonId;
    public long liveRoomId;
    public int courseWareType;
    public String from;

    public static class InfoBuilder {
        private final PlaybackEnterInfo info = new PlaybackEnterInfo();

        public InfoBuilder(long courseId, long lessonId) {
            info.courseId = courseId;
            info.lessonId = lessonId;
        }

        public InfoBuilder setNetCourseId(long netCourseId) {
            info.netCourseId = netCourseId;
            return this;
        }

        public InfoBuilder setNetLessonId(long netLessonId) {
            info.netLessonId = netLessonId;
            return this;
        }

        public InfoBuilder setLiveRoomId(long liveRoomId) {
            info.liveRoomId = liveRoomId;
            return this;
        }

        public InfoBuilder setCourseWareType(int courseWareType) {
            info.courseWareType = courseWareType;
            return this;
        }

        public InfoBuilder setFrom(String from) {
            info.from = from;
            return this;
        }

        public PlaybackEnterInfo build() {
            // Zero means unset: new InfoBuilder(12, 34).build() gives netCourseId 12 and
            // netLessonId 34, and setNetCourseId(0) behaves as if it were never called.
            if (info.netCourseId == 0) {
                info.netCourseId = info.courseId;
            }
            if (info.netLessonId == 0) {
                info.netLessonId = info.lessonId;
            }
            // The builder returns its own instance each time, so setters called after build also
            // change the info already returned.
            return info;
        }
    }
}
