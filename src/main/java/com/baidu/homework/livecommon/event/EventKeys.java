/*
 * Holds the live module's statistics events as constants that are created once when the class
 * loads and shared by every caller. Most are LiveEvent pairs of a readable note and an id. A few
 * are Key objects with an id alone. Each id begins with "LIVE_", as ATTENTION_BITMAP_PARSE carries
 * "LIVE_ATTENTION_BITMAP_PARSE".
 */
package com.baidu.homework.livecommon.event;

/** The statistics events of the live module, each with a note for the debug output and its id. */
public class EventKeys {
    public static final LiveEvent ATTENTION_BITMAP_PARSE = new LiveEvent("专注度图片解析", "LIVE_ATTENTION_BITMAP_PARSE");
    public static final LiveEvent ATTENTION_IMAGE_PARSE = new LiveEvent("专注度图像解析", "LIVE_ATTENTION_IMAGE_PARSE");
    public static final LiveEvent CHAT_SWITCH = new LiveEvent("聊天开关", "LIVE_CHAT_SWITCH");
    public static final LiveEvent DISTANCE_IMAGE_PARSE = new LiveEvent("距离检测图像解析", "LIVE_DISTANCE_IMAGE_PARSE");
    public static final LiveEvent DOWNLOAD_ACTIVITY_START_REPEAT = new LiveEvent("下载页重复启动", "LIVE_DOWNLOAD_ACTIVITY_START_REPEAT");
    public static final LiveEvent DO_HOMEWORK_CLICK = new LiveEvent("点击做作业", "LIVE_DO_HOMEWORK_CLICK");
    /**
     * The ENGINE_ and EVALUATE_ constants follow the evaluation flow, from engine creation through
     * its start, result and stop, each with an id of its own.
     */
    public static final LiveEvent ENGINE_CREATE_ERROR = new LiveEvent("评测引擎创建失败", "LIVE_ENGINE_CREATE_ERROR");
    public static final LiveEvent EVALUATE_ERROR = new LiveEvent("评测出错", "LIVE_EVALUATE_ERROR");
    public static final LiveEvent EVALUATE_FILE_START = new LiveEvent("文件评测开始", "LIVE_EVALUATE_FILE_START");
    public static final LiveEvent EVALUATE_FINAL_RESULT = new LiveEvent("评测最终结果", "LIVE_EVALUATE_FINAL_RESULT");
    public static final LiveEvent EVALUATE_INTERRUPTED = new LiveEvent("评测被打断", "LIVE_EVALUATE_INTERRUPTED");
    public static final LiveEvent EVALUATE_REALTIME_START = new LiveEvent("实时评测开始", "LIVE_EVALUATE_REALTIME_START");
    public static final LiveEvent EVALUATE_RECORD_START = new LiveEvent("录音评测开始", "LIVE_EVALUATE_RECORD_START");
    public static final LiveEvent EVALUATE_RESULT_INVALID = new LiveEvent("评测结果无效", "LIVE_EVALUATE_RESULT_INVALID");
    public static final LiveEvent EVALUATE_START_ERROR = new LiveEvent("评测启动失败", "LIVE_EVALUATE_START_ERROR");
    public static final LiveEvent EVALUATE_STOP = new LiveEvent("评测结束", "LIVE_EVALUATE_STOP");
    public static final LiveEvent EVALUATE_STREAM_START = new LiveEvent("流式评测开始", "LIVE_EVALUATE_STREAM_START");
    public static final LiveEvent INIT_ROOM_CHECK_FAIL = new LiveEvent("进教室校验失败", "LIVE_INIT_ROOM_CHECK_FAIL");
    public static final LiveEvent INTERACT_ANSWER_SUBMIT = new LiveEvent("互动题提交", "LIVE_INTERACT_ANSWER_SUBMIT");
    public static final LiveEvent INTERACT_STAT = new LiveEvent("互动题统计", "LIVE_INTERACT_STAT");
    public static final LiveEvent RECORD_ERROR = new LiveEvent("录音出错", "LIVE_RECORD_ERROR");
    public static final LiveEvent SCALE_ANIMATOR_SHOW = new LiveEvent("缩放动画展示", "LIVE_SCALE_ANIMATOR_SHOW");
    public static final LiveEvent SIGNAL_RECEIVE = new LiveEvent("收到信令", "LIVE_SIGNAL_RECEIVE");
    public static final LiveEvent STAT_RECORD = new LiveEvent("学习时长记录", "LIVE_STAT_RECORD");
    public static final LiveEvent STAT_STOP = new LiveEvent("学习时长停止", "LIVE_STAT_STOP");
    /**
     * statRecord and statStop are the same objects as STAT_RECORD and STAT_STOP, not new ones, so
     * either name logs the same id and the two compare equal with ==.
     */
    public static final LiveEvent statRecord = STAT_RECORD;
    public static final LiveEvent statStop = STAT_STOP;
    public static final LiveEvent SUBJECTIVE_ANSWER = new LiveEvent("主观题作答", "LIVE_SUBJECTIVE_ANSWER");
    /**
     * Unlike statRecord, submitAnswer and homeworkFinish are events of their own with no
     * upper-case twin.
     */
    public static final LiveEvent submitAnswer = new LiveEvent("提交答案", "LIVE_SUBMIT_ANSWER");
    public static final LiveEvent TEACHER_FOCUS_CLICK = new LiveEvent("关注老师点击", "LIVE_TEACHER_FOCUS_CLICK");
    public static final LiveEvent homeworkFinish = new LiveEvent("作业完成", "LIVE_HOMEWORK_FINISH");

    /**
     * These three label clicks carry no note, so they are Key objects rather than LiveEvent.
     */
    public static final Key LABEL_CUSTOM_CLICK = new Key("LIVE_LABEL_CUSTOM_CLICK");
    public static final Key LABEL_IMPORTANT_CLICK = new Key("LIVE_LABEL_IMPORTANT_CLICK");
    public static final Key LABEL_UNKNOWN_CLICK = new Key("LIVE_LABEL_UNKNOWN_CLICK");

    /** An event that is logged by its id alone. */
    public static class Key {
        /**
         * Final and set only in the constructor; nothing checks it, so a null id is kept as given.
         */
        public final String eventId;

        public Key(String eventId) {
            this.eventId = eventId;
        }
    }

    /**
     * Private, so the class only holds constants and is not created from outside.
     */
    private EventKeys() {
    }
}
