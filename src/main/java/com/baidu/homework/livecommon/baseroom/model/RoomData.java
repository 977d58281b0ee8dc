/*
 * Static helpers answer questions about one live lesson, keyed by a course id and lesson id pair,
 * by reading per-lesson objects from shared caches: InitCache for TeachingInit, InitRoomCache for
 * TeachingInitroom, and RoomInfoCache and StepCache for AI rooms. When a cached entry is absent,
 * each lookup falls back to a fixed value such as 0, an empty string, false or LIVE_TYPE_DEFAULT,
 * so results depend on those caches being filled before the call. getRoomInfo gathers many of
 * these answers into one map. The room-type predicates either go through getEnterType or compare a
 * raw roomType against the LIVE_TYPE constants.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.StepCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.syronix.page.state.OfflineSwitch;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 直播间信息静态类
 */
public class RoomData implements Serializable {
    /**
     * Stage codes 1 to 3, in the same int range as the liveStage value that getLiveStage reads
     * from cached room info.
     */
    public static final int LIVE_MAIN_STAGE = 1;
    public static final int LIVE_BEFORE_STAGE = 2;
    public static final int LIVE_AFTER_STAGE = 3;

    /**
     * Room type codes compared against roomType from cached room info. The predicates below group
     * them: types 4, 8, 9 and 10 all count as HX, and every type other than 3 counts as SaaS.
     */
    public static final int LIVE_TYPE_SCREEN_SENIOR = 1;
    public static final int LIVE_TYPE_SCREEN_MATH = 2;
    public static final int LIVE_TYPE_MVP = 3;
    //hx信课直播间
    public static final int LIVE_TYPE_HX = 4;
    public static final int LIVE_TYPE_SAAS_MVP = 5;

    /**
     * 海外精品课
     */
    public static final int LIVE_TYPE_HX_FOREIGN = 6;

    /**
     * 半直播
     */
    public static final int LIVE_TYPE_HALF_MVP = 7;

    /**
     * 半互动
     */
    public static final int LIVE_TYPE_HALF_HX = 8;
    /**
     * 半互动ssr
     */
    public static final int LIVE_TYPE_HX_SSR = 9;

    /**
     * 中小辅导
     */
    public static final int LIVE_TYPE_IMC_PRIMARY = 10;

    /**
     * 默认值
     */
    public final static int LIVE_TYPE_DEFAULT = -1;

    /**
     * 得到当前直播间类型
     */
    public static int findRoomType(TeachingInitroom roomInfo,long currentRoomId) {
        // A null roomInfo, or no item whose liveRoomId matches, yields LIVE_TYPE_DEFAULT (-1)
        // instead of throwing.
        if (roomInfo == null) {
            return LIVE_TYPE_DEFAULT;//容错处理
        }
        TeachingInitroom.RoomInfoItem roomInfoItem = null;
        // The linear scan stops at the first match, so if two items share a liveRoomId, the
        // earlier item's roomType is returned.
        for (TeachingInitroom.RoomInfoItem item: roomInfo.roomInfo) {
            if (item.liveRoomId == currentRoomId) {
                roomInfoItem = item;
                break;
            }
        }
        if (roomInfoItem == null) {
            return LIVE_TYPE_DEFAULT;//容错处理
        }
        return roomInfoItem.roomType;
    }

    /**
     * Builds a map of the room's context under fixed string keys, storing the booleans
     * isLastLiveRoom and isNm as 1 or 0. Entries fall back to 0 or empty strings when the caches
     * lack this lesson.
     */
    public static HashMap<String,Object> getRoomInfo(long courseId,long lessonId) {
        HashMap<String,Object> map = new HashMap<>();
        // The room id is resolved first because isLastRoomId compares it against the last cached
        // room item.
        long liveRoomId = getLiveRoomId(courseId,lessonId);
        boolean isLastRoom = isLastRoomId(courseId,lessonId,liveRoomId);
        map.put("courseId",courseId);
        map.put("lessonId",lessonId);
        map.put("uid", AppVersion.getInstance().getUid());
        map.put("policy",getPolicyString(courseId,lessonId));
        map.put("liveRoomId",liveRoomId);
        map.put("isLastLiveRoom",isLastRoom ? 1 : 0);
        map.put("pathInfo",getPathInfo(courseId,lessonId));
        map.put("pathMode",getPathMode(courseId,lessonId));
        map.put("liveStage",getLiveStage(courseId,lessonId));
        map.put("commonData",getCommonData(courseId,lessonId));
        map.put("roomType",getRoomType(courseId,lessonId));
        map.put("isNm",isNm(courseId,lessonId)?1:0);
        return map;
    }

    /**
     * AI rooms, meaning those with a StepCache entry, read the id from RoomInfoCache; other rooms
     * read it from the TeachingInit cache. Missing data on either path gives 0.
     */
    public static long getLiveRoomId(long courseId,long lessonId) {
        if (isAiRoom(courseId,lessonId)){
            LiveAiRoomInfo data = RoomInfoCache.INSTANCE.getRoomInfo(courseId, lessonId);
            if (data == null) {
                return 0;
            }
            if (data.roomInfo == null) {
                return 0;
            }
            return data.roomInfo.liveRoomId;
        }

        TeachingInit init = InitCache.getInstance().getValue(courseId,lessonId);
        if (init != null) {
            return init.roomInfo.liveRoomId;
        }
        return 0;
    }

    /**
     * Stays an empty string when the init data is absent or the lesson is in Nm mode, so the
     * policy is converted only when init exists and Nm is off.
     */
    public static String getPolicyString(long courseId,long lessonId) {
        String policy = "";
        TeachingInit init = InitCache.getInstance().getValue(courseId,lessonId);
        if (init != null && !isNm(courseId,lessonId)) {
            policy = GsonUtil.getGson().toJson(init.policy);
        }
        return policy;
    }

    /**
     * Uses the same AI-versus-regular branching as getLiveRoomId, returning an empty string where
     * that method returns 0.
     */
    public static String getClassCommonData(long courseId,long lessonId) {
        if (isAiRoom(courseId,lessonId)){
            LiveAiRoomInfo data = RoomInfoCache.INSTANCE.getRoomInfo(courseId, lessonId);
            if (data == null) {
                return "";
            }
            if (data.roomInfo == null) {
                return "";
            }
            return data.roomInfo.classCommonData;
        }

        TeachingInit init = InitCache.getInstance().getValue(courseId,lessonId);
        if (init != null) {
            return init.classCommonData;
        }
        return "";
    }

    /**
     * Reads the mode from the student extension data in the TeachingInitroom cache, and returns
     * empty when the lesson has no cached entry.
     */
    public static String getPathMode(long courseId,long lessonId) {
        TeachingInitroom init = InitRoomCache.getInstance().getValue(courseId,lessonId);
        if (init != null) {
            return init.studentInfo.stuExtData.pathMode;
        }
        return "";
    }

    public static String getCommonData(long courseId,long lessonId) {
        TeachingInitroom init = InitRoomCache.getInstance().getValue(courseId,lessonId);
        if (init != null) {
            return init.studentInfo.stuExtStr;
        }
        return "";
    }

    /**
     * Falls back to 0 when nothing is cached, which lies outside the LIVE_*_STAGE codes 1 to 3.
     */
    public static int getLiveStage(long courseId,long lessonId) {
        int liveStage = 0;
        TeachingInit init = InitCache.getInstance().getValue(courseId,lessonId);
        if (init != null) {
            return init.roomInfo.liveStage;
        }
        return liveStage;
    }

    public static String getPathInfo(long courseId,long lessonId) {
        TeachingInitroom init = InitRoomCache.getInstance().getValue(courseId,lessonId);
        if (init != null) {
            return init.studentInfo.pathInfo;
        }
        return "";
    }

    /**
     * Returns the type as a long with 0 as the fallback, while getEnterType returns the same field
     * as an int with -1 as the fallback.
     */
    public static long getRoomType(long courseId,long lessonId) {
        long roomType = 0;
        TeachingInit init = InitCache.getInstance().getValue(courseId,lessonId);
        if (init != null) {
            return init.roomInfo.roomType;
        }
        return roomType;
    }

    //判断是不是最后一个直播间
    public static boolean isLastRoomId(long courseId,long lessonId,long liveRoomId) {
        boolean isLast = false;
        TeachingInitroom init = InitRoomCache.getInstance().getValue(courseId,lessonId);
        // A missing or empty room list yields false without any indexing.
        if (init != null  && init.roomInfo != null && init.roomInfo.size() > 0) {
            if (isNm(courseId,lessonId)) {
                if (init.roomInfo.get(0).isLastRoom == 1) {
                    isLast = true;
                }
            } else {
                if (liveRoomId == init.roomInfo.get(init.roomInfo.size()-1).liveRoomId) {
                    isLast = true;
                }
            }
        }

        return isLast;
    }

    /**
     * Returns an empty string when nothing is cached or no item matches the room id.
     */
    public static String getCurrentStreamRoomId(long courseId, long lessonId, long liveRoomId) {
        TeachingInitroom.RoomInfoItem currentRoomItem = getCurrentRoominfo(courseId, lessonId, liveRoomId);
        return currentRoomItem != null? currentRoomItem.streamRoomId : "";
    }

    /**
     * Scans the same way as findRoomType, but reads TeachingInitroom from InitRoomCache and
     * returns the first matching item itself, or null.
     */
    public static TeachingInitroom.RoomInfoItem getCurrentRoominfo(long courseId, long lessonId, long liveRoomId) {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId,lessonId);
        if (initroom == null) {
           return null;
        }

        TeachingInitroom.RoomInfoItem roomInfoItem = null;
        for (TeachingInitroom.RoomInfoItem item: initroom.roomInfo) {
            if (item.liveRoomId == liveRoomId) {
                roomInfoItem = item;
                break;
            }
        }

        return roomInfoItem;
    }

    public static int getCurrentRoomMode(long courseId, long lessonId) {
        TeachingInit initData =  InitCache.getInstance().getValue(courseId,lessonId);
        // Returns 0 when the init data or its room info is absent.
        if (initData == null || initData.roomInfo == null) return 0;
        return initData.roomInfo.roomMode;
    }

    /**
     * Any item whose liveRoomIdList contains the room id replaces the current pick. An item with
     * an empty list is taken only if nothing was picked yet. The loop runs to the end, so the last
     * containing item wins. Example: for items A(empty), B([5]) and C([5]), room 5 returns C and
     * room 7 returns A. With no match, the result is null.
     */
    public static TeachingPreloading.CourseWareItem getCurCourseWare(TeachingPreloading value, long currentRoomId) {
        TeachingPreloading.CourseWareItem currentCourseWareItem = null;
        for (int i = 0; i < value.courseWare.size(); ++i) {
            TeachingPreloading.CourseWareItem item = value.courseWare.get(i);
            List<Long> list = item.liveRoomIdList;
            if (list.contains(currentRoomId)
                    || (list.size() == 0 && currentCourseWareItem == null)) {
                currentCourseWareItem = item;
            }
        }
        return currentCourseWareItem;
    }

    /**
     * Every entry type other than LIVE_TYPE_MVP counts as SaaS, including LIVE_TYPE_DEFAULT (-1)
     * when the lesson has no cached init.
     */
    public static boolean isSaasType(long courseId, long lessonId) {
        return getEnterType(courseId, lessonId) != LIVE_TYPE_MVP;
    }

    public static boolean isSaasType(int roomType) {
        return LIVE_TYPE_MVP != roomType;
    }

    /**
     * HX here covers four types (4, 8, 9 and 10), while isHx matches type 4 alone.
     */
    public static boolean isHxType(long courseId, long lessonId) {
        int enterType = getEnterType(courseId, lessonId);
        return enterType == LIVE_TYPE_HX
                || enterType == LIVE_TYPE_HALF_HX
                || enterType == LIVE_TYPE_HX_SSR
                || enterType == LIVE_TYPE_IMC_PRIMARY;
    }
    public static boolean isSsrType(long courseId, long lessonId) {
        return getEnterType(courseId, lessonId) == LIVE_TYPE_HX_SSR;
    }

    public static boolean isHxType(int roomType) {
        return roomType == LIVE_TYPE_HX
                || roomType == LIVE_TYPE_HALF_HX
                || roomType == LIVE_TYPE_HX_SSR
                || roomType == LIVE_TYPE_IMC_PRIMARY;
    }

    /**
     * Half types are 7 (half MVP) and 8 (half HX).
     */
    public static boolean isHalfType(int roomType) {
        return roomType == LIVE_TYPE_HALF_HX
                || roomType == LIVE_TYPE_HALF_MVP;
    }

    public static boolean isHx(long courseId, long lessonId) {
        return isHx(getEnterType(courseId, lessonId));
    }

    public static boolean isHx(int roomType) {
        return roomType == LIVE_TYPE_HX;
    }

    public static boolean isHxForeign(long courseId, long lessonId) {
        return isHxForeign(getEnterType(courseId, lessonId));
    }

    public static boolean isHxForeign(int roomType) {
        return roomType == LIVE_TYPE_HX_FOREIGN;
    }

    public static boolean isIMC(long courseId, long lessonId) {
        return isIMC(getEnterType(courseId, lessonId));
    }

    public static boolean isIMC(int roomType) {
        return roomType == LIVE_TYPE_IMC_PRIMARY;
    }

    public static boolean isSenior(int roomType) {
        return roomType == LIVE_TYPE_SCREEN_SENIOR;
    }

    /**
     * Reads through getValueForce rather than getValue. A mixRoomTutorType of 1 makes the result
     * true, and the result is logged before it is returned.
     */
    public static boolean isMixScreen(long courseId, long lessonId){
        boolean isMixScreen = false;
        TeachingInit initData = InitCache.getInstance().getValueForce(courseId, lessonId);

        if (initData != null && initData.roomInfo != null) {
            isMixScreen = initData.roomInfo.mixRoomTutorType == 1;
        }

        EnterRoomLog.debug("判断是否是融合三分屏："+isMixScreen);

        return isMixScreen;
    }


    /**
     * When the offline switch is on, every lesson is treated as a mixed room. Otherwise
     * the cached StepInfo decides, and the answer is false when none is cached.
     */
    public static boolean isMixRoom(long courseId, long lessonId){
        if (OfflineSwitch.instance.isEnabled()) {
            return true;
        }
        StepInfo isMixStep = StepInfoCache.getInstance().getValueForce(courseId, lessonId);
        if (isMixStep != null) {
            return isMixStep.isMixRoom();
        }

        return false;
    }

    /**
     * A lesson is an AI room exactly when StepCache holds an entry for it; getLiveRoomId and
     * getClassCommonData branch on this.
     */
    public static boolean isAiRoom(long courseId, long lessonId) {
        return StepCache.INSTANCE.getValueForce(courseId, lessonId) != null;
    }

    /**
     * Returns -1 when nothing is cached. Every room-type predicate that takes course and lesson
     * ids goes through this method.
     */
    public static int getEnterType(long courseId, long lessonId) {
        TeachingInit init = InitCache.getInstance().getValue(courseId,lessonId);
        if (init == null) {
            return LIVE_TYPE_DEFAULT;
        }
        return init.roomInfo.roomType;
    }

    /**
     * Stays false unless both the init data and its switchConfig are present, which guards the
     * isNm call on init.
     */
    public static boolean isNm(long courseId,long lessonId) {
        boolean isNm = false;
        TeachingInit init = InitCache.getInstance().getValue(courseId,lessonId);
        if (init != null && init.switchConfig != null) {
            isNm = init.isNm();
        }

        return isNm;
    }
}
