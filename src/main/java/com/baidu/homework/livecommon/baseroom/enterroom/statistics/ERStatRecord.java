/*
 * Records, for one course and lesson, the trace ids of the last reported start and success events,
 * and writes itself back to StatRecordCache after every change.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import java.io.Serializable;

public class ERStatRecord implements Serializable {

    private final long courseId;
    private final long lessonId;

    /**
     * Both ids start as empty strings, so the getters return a non-null value until a caller saves
     * null.
     */
    private String lastReportStartTraceId = "";
    private String lastReportSuccessTraceId = "";

    public ERStatRecord(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public String getLastReportStartTraceId() {
        return lastReportStartTraceId;
    }

    public void saveLastReportStartTraceId(String traceId) {
        this.lastReportStartTraceId = traceId;
        // Each setter stores the whole record right away, so callers need no separate save step
        // after an update.
        saveRecord();
    }

    public String getLastReportSuccessTraceId() {
        return lastReportSuccessTraceId;
    }

    public void saveLastReportSuccessTraceId(String traceId) {
        this.lastReportSuccessTraceId = traceId;
        saveRecord();
    }

    public void saveRecord() {
        // The cache key comes from the final courseId and lessonId, so repeated saves of one
        // record always overwrite the same entry.
        StatRecordCache.getInstance().storeValue(courseId, lessonId, this);
    }

    @Override
    public String toString() {
        return "ERStatRecord{" +
                "courseId=" + courseId +
                ", lessonId=" + lessonId +
                ", lastReportStartTraceId='" + lastReportStartTraceId + '\'' +
                ", lastReportSuccessTraceId='" + lastReportSuccessTraceId + '\'' +
                '}';
    }
}
