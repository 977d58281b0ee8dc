/*
 * Decides whether the in-house Cocos SDK is used for an AI room. isUseZybCocos combines the remote
 * switch from CocosSwitchUtil with hasContainerSource, which inspects the software package list of
 * the cached room info. Both methods are static and share only the logger. Each first offers its
 * call to the PatchProxy hook and returns the hook's result when it reports the call as supported.
 */
package com.dradenor.course_ai.container;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.container.impl.cocos.CocosSwitchUtil;

public class AiCocosContainerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger L = new Logger("AICocos容器开关", true);

    private static String TAG = "AiCocosContainerUtil";

    /**
     * 自研开关下发且有所需资源包时才使用自研sdk
     */
    public static boolean isUseZybCocos(long roomId, long courseId) {
        // When a replacement is registered for this method, its boxed Boolean result is returned
        // and none of the logic below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(roomId), new Long(courseId)}, null, changeQuickRedirect, true, 35112, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean useCocos = CocosSwitchUtil.getCocosSDKSwitch();
        L.e(TAG, "ai课 自研开关下发:"+useCocos);
        // Both checks always run and are logged, even when the switch is off, so the log shows
        // each input; the package lookup is made with source type 87.
        boolean hasPkg = hasContainerSource(roomId, courseId,87);
        L.e(TAG, "ai课 hasNaCocosPackage:"+hasPkg);
        boolean isU = useCocos&& hasPkg;
        L.e(TAG, "ai ke 是否使用自研sdk:"+isU);
        return isU;
    }

    /**
     * 资源包列表中需同时有类型21的包和指定sourceType的包
     */
    public static boolean hasContainerSource(long roomId, long lessonId,int sourceType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(roomId), new Long(lessonId), Integer.valueOf(sourceType)}, null, changeQuickRedirect, true, 35113, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false when no room info is cached for this room and lesson pair, or when that
        // info has no source list.
        LiveAiRoomInfo roomInfo = RoomInfoCache.INSTANCE.getRoomInfo(roomId, lessonId);
        if (roomInfo == null) {
            return false;
        }
        if (roomInfo.sourceList == null) {
            return false;
        }
        boolean hasNeededScene = false;
        boolean hasNACocos = false;
        if (roomInfo.sourceList.softwarePackageList != null && roomInfo.sourceList.softwarePackageList.size() > 0) {
            boolean hasCourse = false;
            // Scans the whole list without stopping early, and both flags must end up set. For
            // example, packages of types 21 and 87 give true, while a list with only 87 gives
            // false; a null or empty list also gives false.
            for (int i = 0; i < roomInfo.sourceList.softwarePackageList.size(); i++) {
                if (roomInfo.sourceList.softwarePackageList.get(i).sourceType == 21) {
                    hasCourse = true;
                }
                if (roomInfo.sourceList.softwarePackageList.get(i).sourceType == sourceType) {
                    hasNACocos = true;
                }
            }
            if (hasNACocos && hasCourse) {
                hasNeededScene = true;
            }
            return hasNeededScene;
        }
        return false;
    }
}
