package com.dradenor.yike.mvp.util;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

/** The device checks before a group lesson: they start by noting the lesson and the device's memory. */
public class DeviceChecker {
    public static final LiveEvent DEVICE_CHECK = new LiveEvent("设备检测", "YK_DEVICE_CHECK");

    public static void init(long lessonId, long courseId) {
        EventBus.sendEvent(DEVICE_CHECK, "lessonID", "" + lessonId, "courseID", "" + courseId,
                "totalMem", "" + DeviceUtils.totalMemory(AppContextHolder.getApplication()));
    }

    /** A device below the light mode's memory: its animations play without hardware acceleration, or as still pictures. */
    public static boolean isNotRecommendedSupportDevice(Activity activity) {
        return activity != null && MvpDevPerCheckHelper.isDevLowPerFastMode(activity);
    }
}
