/*
 * Singleton cache for EnterRoomRecord objects, kept per course and lesson. EnterRoomRecord.save
 * writes into it through storeValue, and getStepInfo reads a record back. Its keys use the prefix
 * "live_ai_step_", so they differ from RoomInfoCache keys for the same ids.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.data.cache;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.EnterRoomRecord;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class StepCache extends BaseCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StepCache INSTANCE = new StepCache();

    private StepCache() {
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 12314, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        // Example: courseId 12 and lessonId 34 give "live_ai_step_12 _34", with the same space
        // before the underscore as RoomInfoCache keys.
        return proxy.isSupported ? (String) proxy.result : "live_ai_step_" + courseId + " _" + lessonId;
    }

    @Override
    public Serializable getValue(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 12316, new Class[]{Long.TYPE, Long.TYPE}, Serializable.class);
        // getValue just delegates to getStepInfo, so the null check and cast there also apply to
        // any caller that goes through the base class.
        return proxy.isSupported ? (Serializable) proxy.result : getStepInfo(courseId, lessonId);
    }

    public final EnterRoomRecord getStepInfo(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 12315, new Class[]{Long.TYPE, Long.TYPE}, EnterRoomRecord.class);
        if (proxy.isSupported) {
            return (EnterRoomRecord) proxy.result;
        }
        // Unlike RoomInfoCache, this builds no default record. The getValueForce result goes
        // through Intrinsics.checkNotNullExpressionValue and is cast as it is.
        Object valueForce = getValueForce(courseId, lessonId);
        Intrinsics.checkNotNullExpressionValue(valueForce, "getValueForce(courseId, lessonId)");
        // A stored value of another type makes this cast throw ClassCastException, so only
        // EnterRoomRecord objects should be stored under these keys.
        return (EnterRoomRecord) valueForce;
    }
}
