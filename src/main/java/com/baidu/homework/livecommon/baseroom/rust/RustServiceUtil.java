/*
 * Decides whether the Rust long-connection path is used, either for a given course and lesson or
 * for the device as a whole. The device check is the base of most answers: a debug override first,
 * then an API-level cutoff, then the LiveLCRSDK remote config. The room checks layer per-lesson
 * data from InitRoomCache or RoomData2 on top of it. Any failure reading that data counts as off.
 * logRustConnInfo reports the chosen connection settings as an analytics event.
 */
package com.baidu.homework.livecommon.baseroom.rust;

import android.os.Build;

import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

public class RustServiceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared event instance, sent by every logRustConnInfo call.
     */
    static LiveEvent rustConnInfoEvent = new LiveEvent("rust长连接开关信息", "C9D_381");

    public static void logRustConnInfo(long courseId, long lessonID, long liveRoomId, int lcrType, int lcrVersion) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonID), new Long(liveRoomId), new Integer(lcrType), new Integer(lcrVersion)}, null, changeQuickRedirect, true, 12826, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Parameters go as alternating key and value strings, with each number turned into text by
        // concatenation.
        EventBus.sendEvent(rustConnInfoEvent, new String[]{"courseID", courseId + "", "lessonID", lessonID + "", "liveRoomId", liveRoomId + "", "lcrType", lcrType + "", "lcrVersion", lcrVersion + ""});
    }

    public static boolean isRustEnabledForLesson(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 12827, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (hasRustLcrVersion(courseId, lessonId)) {
            return true;
        } else {
            return isRustDeviceEnabled();
        }
    }

    public static boolean hasRustLcrVersion(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 12828, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing cache entry returns false. Any exception while walking
        // studentTplConf.styleConfigDTO.lcrVersion.type, such as a null link in the chain, is
        // caught and also returns false.
        try {
            TeachingInitroom initRoom = InitRoomCache.getInstance().getValue(courseId, lessonId);
            if (initRoom == null) {
                return false;
            }
            if (initRoom.studentTplConf.styleConfigDTO.lcrVersion != null) {
                // Only type 1 counts; a type of 0 or 2 gives false.
                return initRoom.studentTplConf.styleConfigDTO.lcrVersion.type.intValue() == 1;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isRustSupportedGlobally() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12829, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : isRustDeviceEnabled();
    }

    /**
     * Same device-only check as isRustSupportedGlobally; no lesson data is consulted.
     */
    public static boolean isRustLiveSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12830, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : isRustDeviceEnabled();
    }

    public static boolean isRustLcsEnabledForRoom(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 12831, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (isSignoChannelOn(courseId, lessonId)) {
            if (isRustDeviceEnabled()) {
                return true;
            }
            return isRustLcsSdkEnabled();
        } else {
            return false;
        }
    }

    public static boolean isRustSignoEnabledForRoom(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 12832, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (isSignoChannelOn(courseId, lessonId)) {
            return isRustDeviceEnabled();
        } else {
            return false;
        }
    }

    public static boolean isSignoChannelOn(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 12833, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isOn = false;
        try {
            // A load failure or any null along this path falls into the empty catch and leaves
            // isOn false. The result is logged in both cases.
            RoomData2 roomData2 = RoomData2.load(courseId, lessonId);
            isOn = StyleConfigDTO.isSwitchOn(roomData2.initRoom.studentTplConf.styleConfigDTO.signoLcsChannel.type);
        } catch (Exception e) {
        }
        RecoverLog.d("RustServiceUtil", "是否支持6xxx有序信道= " + isOn);
        return isOn;
    }

    private static boolean isRustLcsSdkEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12834, new Class[0], Boolean.TYPE);
        // Enabled only when the config's match equals exactly 1.
        return result.isSupported ? (Boolean) result.result : SwitchConfig.getSwitch(SwitchKey.IsRustLcsSDK).match == 1;
    }

    private static boolean isRustDeviceEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12835, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // debug view override: 1 forces on, 2 forces off
        int rustDebugViewSwitch = DataStorage.getInt("debugview_key_signal_rust");
        if (rustDebugViewSwitch == 1) {
            RecoverLog.d("RustServiceUtil", "强制打开");
            return true;
        } else if (rustDebugViewSwitch == 2) {
            RecoverLog.d("RustServiceUtil", "强制关闭");
            return false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            RecoverLog.d("RustServiceUtil", "小于等于Android8，有兼容问题，先关闭");
            return false;
        } else {
            // Without an override, on API 27 or above the LiveLCRSDK remote config decides, and
            // its match must equal 1.
            return SwitchConfig.getSwitch(SwitchKey.LiveLCRSDK).match == 1;
        }
    }
}
