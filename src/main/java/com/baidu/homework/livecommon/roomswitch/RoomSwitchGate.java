/*
 * Decides whether a room feature is on. For an AI room, cosCpy is always on. Otherwise
 * LiveConfigStore is loaded if it is not yet loaded, and only when its config.match is 1 is the
 * switch read from the stored JSON, where the value 1 means on. Every other case returns false,
 * including a missing field, empty config or malformed JSON.
 */
package com.baidu.homework.livecommon.roomswitch;

import android.text.TextUtils;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.config.LiveConfigStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教室功能开关判断逻辑
 */
public class RoomSwitchGate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Constant names are used as JSON field names through name(), so renaming a constant changes
     * which field is read.
     */
    public enum SwitchType{
        cosCpy,
        classStep,
        preDownload,          //预下载
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static boolean getSwitch(long courseId, long lessonId, SwitchType switchType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, switchType}, null, changeQuickRedirect, true, 13704, new Class[]{long.class, long.class, SwitchType.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // AI 教室的 cosCpy 开关始终打开
        if (RoomData.isAiRoom(courseId, lessonId)&&switchType== SwitchType.cosCpy) {
            return true;
        }
        if (LiveConfigStore.config == null || LiveConfigStore.configJson == null) {
            // Loads when either field is unset. The next line assumes that load() leaves config
            // non-null.
            LiveConfigStore.load();
        }

        // Any match value other than 1 turns every switch off, except the AI-room cosCpy case
        // above.
        if (LiveConfigStore.config.match == 1L) {
            return getSwitch(LiveConfigStore.configJson, switchType);
        }
        return false;
    }

    private static boolean getSwitch(String config, SwitchType switchType) {
        try {
            if (TextUtils.isEmpty(config)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(config);
            // For {"classStep":1,"preDownload":2}, classStep is true and preDownload is false.
            // cosCpy is also false, because a missing field defaults to 0.
            int code = jsonObject.optInt(switchType.name(), 0);
            return code == 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
