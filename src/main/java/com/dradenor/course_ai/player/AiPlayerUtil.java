package com.dradenor.course_ai.player;

import org.json.JSONObject;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;

/** Finds the AI room's player and its controller bar among the room's installed services. */
public final class AiPlayerUtil {
    private AiPlayerUtil() {
    }

    /** The room's controller bar, or null while none is installed. */
    public static IAiControllerBarServiceImpl getAiControllerService() {
        return ComponentServiceManager.getInstance().getService(IAiControllerBarServiceImpl.class);
    }

    /** The room's player, or null while none is installed. */
    public static IAIPlayService getAiPlayerService() {
        return ComponentServiceManager.getInstance().getService(IAIPlayService.class);
    }

    /**
     * The video's width over its height, from the width and height that the room info passes
     * through for it; 16:9 when it gives none.
     */
    public static float getWidthHeightRatio(String transparentJson) {
        try {
            JSONObject json = new JSONObject(transparentJson);
            double width = json.optDouble("width", 0);
            double height = json.optDouble("height", 0);
            if (width > 0 && height > 0) {
                return (float) (width / height);
            }
        } catch (Exception e) {
            // no size passed through
        }
        return 16f / 9f;
    }

    /** Whether the lesson's last question group starts at the time (milliseconds). */
    public static boolean isLastInteract(long startTime) {
        long[] times = AISignalDirectoryManager.interactTimes();
        return times.length > 0 && times[times.length - 1] == startTime;
    }

    /** The seconds as a clock: 75 is "01:15", 3725 is "01:02:05". */
    public static String secondToTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        return hours > 0 ? String.format(java.util.Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(java.util.Locale.US, "%02d:%02d", minutes, secs);
    }
}
