/*
 * Holds shared StatEvent instances for the course-list, classroom-entry and download stages. Each
 * pairs a description with an FMD_ id that StatReporter.report sends as the event id.
 */
package com.baidu.homework.stat;

public class PageStatEvents {

    /**
     * These outer fields are public static but not final, so any caller can reassign them; the
     * DownloadEvents fields are constants.
     */
    public static StatEvent enterCourseList = new StatEvent("进入选课列表页面", "FMD_007");
    public static StatEvent enterCourseListRequest = new StatEvent("进入选课列表页请求", "FMD_014");

    public static StatEvent enterClassStart = new StatEvent("进教室开始", "FMD_008");
    public static StatEvent enterClassPreCache = new StatEvent("进教室获取缓存pre数据", "FMD_009");
    public static StatEvent enterClassEnterCache = new StatEvent("进教室获取缓存enter数据", "FMD_010");
    public static StatEvent enterClassSuccess = new StatEvent("进教室成功", "FMD_011");

    //  Download
    public interface DownloadEvents {
        public static final StatEvent startDownload = new StatEvent("开始下载", "FMD_001");
        public static final StatEvent cancelDownload = new StatEvent("取消下载", "FMD_002");
        public static final StatEvent pauseDownload = new StatEvent("暂停下载", "FMD_003");
        public static final StatEvent downloadComplete = new StatEvent("下载完成", "FMD_004");
        public static final StatEvent downloadFailed = new StatEvent("下载失败", "FMD_005");
    }


}
