/*
 * Singleton cache for the room info response, kept per course and lesson. getValue routes to
 * getRoomInfo, which reads through getValueForce and puts an empty LiveAiRoomInfo in place of a
 * null result. A lookup through these methods therefore returns a usable object instead of null.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.data.cache;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public final class RoomInfoCache extends BaseCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final RoomInfoCache INSTANCE = new RoomInfoCache();

    private RoomInfoCache() {
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 12311, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        // Key example: courseId 12 and lessonId 34 give "live_ai_12 _34", including the space
        // before the underscore.
        return proxy.isSupported ? (String) proxy.result : "live_ai_" + courseId + " _" + lessonId;
    }

    @Override
    public Serializable getValue(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 12313, new Class[]{Long.TYPE, Long.TYPE}, Serializable.class);
        // The base-class getValue path goes through getRoomInfo, so it gets the same empty-object
        // fallback.
        return proxy.isSupported ? (Serializable) proxy.result : getRoomInfo(courseId, lessonId);
    }

    public final LiveAiRoomInfo getRoomInfo(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 12312, new Class[]{Long.TYPE, Long.TYPE}, LiveAiRoomInfo.class);
        if (proxy.isSupported) {
            return (LiveAiRoomInfo) proxy.result;
        }
        LiveAiRoomInfo liveAiRoomInfo = (LiveAiRoomInfo) getValueForce(courseId, lessonId);
        if (liveAiRoomInfo == null) {
            // The fallback is created fresh on each miss and is not stored by this method, so two
            // misses return two separate objects.
            liveAiRoomInfo = new LiveAiRoomInfo();
        }
        return liveAiRoomInfo;
    }
}
