/*
 * Defines the named enter-room milestone events and builds the parameter list that goes with each
 * one. reportEvent flattens the course and lesson ids, the trace id and live room id from
 * StepInfoCache when an entry exists, the caller's params, and two feature flags into one
 * alternating key/value string array, then hands it to EventBus.sendEvent.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.config.LiveConfigStore;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.syronix.guarddownloader.GuardDownloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnterRoomEvents {

    /**
     * These are public, mutable statics, so any reassignment changes what every later report
     * sends.
     */
    public static LiveEvent enterStart = new LiveEvent("进教室流程开始", "E8A_010");
    public static LiveEvent forceUpgradeCheck = new LiveEvent("进教室强升判断", "E8A_011");
    public static LiveEvent classShowPoint = new LiveEvent("教室展现打点", "E8A_012");
    public static LiveEvent courseLoadSuccess = new LiveEvent("课件加载成功", "E8A_013");
    public static LiveEvent courseLoadStart = new LiveEvent("课件加载开始", "E8A_014");
    public static LiveEvent exitRoomPoint = new LiveEvent("退出教室埋点", "E8A_015");
    public static LiveEvent doubleCloudDone = new LiveEvent("双云接口请求完成", "E8A_016");
    public static LiveEvent preRequestDone = new LiveEvent("pre接口请求完成", "E8A_017");
    public static LiveEvent signRequestDone = new LiveEvent("签到接口请求完成", "E8A_018");
    public static LiveEvent groupRequestDone = new LiveEvent("分组接口请求完成", "E8A_052");
    public static LiveEvent selectGroupResult = new LiveEvent("选组接口请求结果", "E8A_053");
    public static LiveEvent lockGroupResult = new LiveEvent("锁组接口请求结果", "E8A_054");
    public static LiveEvent enterRequestDone = new LiveEvent("enter接口请求完成", "E8A_019");
    public static LiveEvent cmdRequestDone = new LiveEvent("信令接口请求完成", "E8A_050");
    public static LiveEvent micCameraPermissionTime = new LiveEvent("麦克风摄像头权限耗时", "E8A_051");
    public static LiveEvent storagePermissionRequest = new LiveEvent("存储权限请求", "F21_001");
    public static LiveEvent cocosInit = new LiveEvent("cocos初始化", "GBI_001");
    public static LiveEvent localCmdInit = new LiveEvent("本地信令初始化", "GBI_002");

    /**
     * The result alternates keys and values, so params should come in key/value pairs to keep that
     * pairing. For example, courseId 5, lessonId 7, no cached StepInfo and params ("a","b") give
     * courseID,5,lessonID,7,a,b,isNewClassInStep,x,useDashVader,y, where x and y are each 1 or 0.
     * Passing a null varargs array makes Arrays.asList throw.
     */
    public static void reportEvent(LiveEvent event, long courseId, long lessonId, String... params) {
        List<String> strList = new ArrayList<>();

        strList.add("courseID");
        strList.add(String.valueOf(courseId));
        strList.add("lessonID");
        strList.add(String.valueOf(lessonId));

        StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
        // When no StepInfo is cached for this course and lesson, the traceID and liveRoomId pairs
        // are left out entirely, not sent as empty values.
        if (stepInfo != null) {
            strList.add("traceID");
            // String.valueOf turns a null trace id into the text null, so the pair is still sent.
            strList.add(String.valueOf(stepInfo.getTraceId()));

            strList.add("liveRoomId");
            strList.add(String.valueOf(stepInfo.getLiveRoomId()));
        }

        strList.addAll(Arrays.asList(params));
        strList.add("isNewClassInStep");
        // Both flags are read when each event is reported, so a configuration change shows up in
        // the next report.
        strList.add(LiveConfigStore.isNewClassInStep() ? "1" : "0");
        strList.add("useDashVader");
        strList.add(GuardDownloader.useDashVader() ? "1" : "0");

        EventBus.sendEvent(event, strList.toArray(new String[]{}));
    }
}
