/*
 * Defines the analytics events for entering and leaving a live classroom and sends them with a
 * common parameter set. reportRoomEvent looks up the cached step info and room data for the course
 * and lesson. It builds alternating key and value strings, adds event-specific fields, appends the
 * caller's extras and hands the result to EventBus. Nothing is sent in offline mode.
 */
package com.baidu.homework.livecommon.baseroom.log;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.cache.offline.OfflineConfigManager;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;

public class RoomEvents {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * reportRoomEvent checks this event twice: by name, to blank the room fields, and by identity,
     * to add isClick.
     */
    public static LiveEvent flowStartEvent = new LiveEvent("进教室流程开始（路由解析）", "YK_N418_1_1");
    public static LiveEvent upgradeJudgePassEvent = new LiveEvent("进教室强升判断通过", "YK_N418_2_1");
    public static LiveEvent liveShowPointEvent = new LiveEvent("直播间展现打点", "YK_N418_3_3");
    public static LiveEvent pullSuccessEvent = new LiveEvent("进教室拉流成功", "YK_N418_4_3");
    public static LiveEvent courseLoadSuccessEvent = new LiveEvent("进教室课件加载成功", "YK_N418_5_3");
    public static LiveEvent dualCloudConfigResultEvent = new LiveEvent("双云配置接口请求结果", "DU8_004");
    public static LiveEvent initResultEvent = new LiveEvent("init接口请求结果", "DU8_003");
    public static LiveEvent preloadingResultEvent = new LiveEvent("preloading接口请求结果", "DU8_005");
    public static LiveEvent signInResultEvent = new LiveEvent("签到接口请求结果", "DU8_006");
    public static LiveEvent initRoomResultEvent = new LiveEvent("initroom接口请求结果", "DU8_007");
    public static LiveEvent groupPageResultEvent = new LiveEvent("分组页面接口请求结果", "DU8_008");
    public static LiveEvent selectGroupResultEvent = new LiveEvent("选组接口请求结果", "DU8_009");
    public static LiveEvent lockGroupResultEvent = new LiveEvent("锁组接口请求结果", "DU8_010");
    public static LiveEvent signalRecoverResultEvent = new LiveEvent("信令恢复接口请求结果", "DU8_015");
    public static LiveEvent userExitRoomEvent = new LiveEvent("用户退出直播间", "DU8_016");
    public static LiveEvent startPullEvent = new LiveEvent("开始拉流", "DU8_017");
    public static LiveEvent startLoadCourseEvent = new LiveEvent("开始加载课件", "DU8_018");
    public static LiveEvent homeKeyClickEvent = new LiveEvent("用户点击home键", "BRG_1372");
    public static LiveEvent wakeUpEnterRoomEvent = new LiveEvent("用户通过后台唤醒，直接进入直播间", "BRG_1373");

    /**
     * paramsTest holds extra strings appended after the standard ones. They must come in key and
     * value pairs to keep the alternation the other parameters follow.
     */
    public static void reportRoomEvent(LiveEvent event, long courseId, long lessionId, String... paramsTest) {
        if (PatchProxy.proxy(new Object[]{event, new Long(courseId), new Long(lessionId), paramsTest}, null, changeQuickRedirect, true, 12707, new Class[]{LiveEvent.class, Long.TYPE, Long.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // no room events are reported while the live statistics are switched off
        if (OfflineConfigManager.Companion.getInstance().isStatDisabled()) {
            return;
        }
        // stepInfo is null when nothing was cached for this course and lesson. In that case
        // traceID stays empty and isClick defaults to 1.
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessionId);
        String liveRoomId_tmp = RoomData.getLiveRoomId(courseId, lessionId) + "";
        String roomType_tmp = RoomData.getRoomType(courseId, lessionId) + "";
        // Any event whose name equals flowStartEvent's name sends empty liveRoomId and roomType
        // instead of the RoomData lookups.
        if (flowStartEvent.name.equals(event.name)) {
            liveRoomId_tmp = "";
            roomType_tmp = "";
        }
        String traceID = "";
        int isClick = 1;
        if (stepInfo != null) {
            traceID = stepInfo.getTraceId();
            isClick = stepInfo.getIsClick();
        }
        // Keys and values alternate. For example, courseId 12 and lessonId 34 produce courseID,
        // 12, lessonID, 34, followed by the liveRoomId, roomType, traceID and biz_uid pairs.
        ArrayList<String> params = new ArrayList<>();
        params.add("courseID");
        params.add("" + courseId);
        params.add("lessonID");
        params.add("" + lessionId);
        params.add("liveRoomId");
        params.add("" + liveRoomId_tmp);
        params.add("roomType");
        params.add("" + roomType_tmp);
        params.add("traceID");
        params.add("" + traceID);
        params.add("biz_uid");
        params.add("" + AppVersion.getInstance().getBizUid());
        LiveEvent liveEvent = flowStartEvent;
        // isClick is added only for these two event instances, and isNew=1 only for the show
        // event. That gives eight pairs for the show event, seven for flow start and six for every
        // other event, before the caller's extras.
        if (event == liveEvent || event == liveShowPointEvent) {
            params.add("isClick");
            params.add("" + isClick);
            if (event == liveShowPointEvent) {
                params.add("isNew");
                params.add("1");
            }
        }
        params.addAll(Arrays.asList(paramsTest));
        // Converted to a String array because that is the form EventBus.sendEvent takes for the
        // key and value list.
        EventBus.sendEvent(event, (String[]) params.toArray(new String[0]));
    }
}
