package com.dradenor.yike.mvp.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/** The device checks before a group lesson: they start by noting the lesson and the device's memory. */
public class DeviceChecker {
    public static final LiveEvent DEVICE_CHECK = new LiveEvent("设备检测", "YK_DEVICE_CHECK");

    public static void init(long lessonId, long courseId) {
        EventBus.sendEvent(DEVICE_CHECK, "lessonID", "" + lessonId, "courseID", "" + courseId,
                "totalMem", "" + totalMemory(AppContextHolder.getApplication()));
    }

    /** The device's memory in bytes; 0 when it can't be read. */
    public static long totalMemory(Context context) {
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Application.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }
}
