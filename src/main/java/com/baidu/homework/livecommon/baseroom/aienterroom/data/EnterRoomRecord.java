/*
 * Holds one room-entry record per course and lesson and writes itself into the StepCache
 * singleton, keyed by its courseId and lessonId. The constructor saves at once.
 * setDownloadServerSize, addDownloadRealSize and setIsFirst save again after each change, so the
 * cached copy follows download progress and the first-entry flag. The other setters change only
 * the object in memory, and their effect reaches the cache on the next save. The class is
 * Serializable because StepCache hands it back through a Serializable-typed getValue.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.data;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.StepCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EnterRoomRecord implements Serializable {
    /**
     * Shared by every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns the proxy's outcome and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long courseId;
    private long lessonId;
    private long liveRoomId;
    private String router;
    private long timestamp;
    private int funcId;
    private int customId;
    private String from;
    private String traceId;
    private long downloadServerSize;
    private long downloadRealSize;
    private int isFirst;

    public EnterRoomRecord(long courseId, long lessonId, long liveRoomId, String router, long timestamp, int funcId, int customId,
            String from) {
        // Both checks throw on null before any field is assigned, so a null router or from builds
        // no record and saves nothing.
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(from, "from");
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
        this.router = router;
        this.timestamp = timestamp;
        this.funcId = funcId;
        this.customId = customId;
        this.from = from;
        this.traceId = "";
        // traceId becomes the decimal text of timestamp, e.g. 123456789 gives "123456789";
        // setTraceId can replace it later.
        this.traceId = String.valueOf(timestamp);
        // Because the constructor saves, a record is in StepCache under (courseId, lessonId) as
        // soon as it exists. The class is final, so no subclass override can run during this call.
        save();
    }

    /* Uses -1, -1 and "click" for funcId, customId and from where their bits are set in the mask. */
    public /* synthetic */ EnterRoomRecord(long courseId, long lessonId, long liveRoomId, String router, long timestamp, int funcId, int customId, String from,
            int defaultsMask, DefaultConstructorMarker marker) {
        // Each mask bit picks the default for one trailing parameter: 32 for funcId, 64 for
        // customId, 128 for from. With mask 96, funcId and customId become -1 and the given from
        // is kept. With bit 128 set, the passed from is ignored, so a null there never reaches the
        // null check.
        this(courseId, lessonId, liveRoomId, router, timestamp, (defaultsMask & 32) != 0 ? -1 : funcId, (defaultsMask & 64) != 0 ? -1 : customId, (defaultsMask & 128) != 0 ? "click" : from);
    }

    public final long getCourseId() {
        return this.courseId;
    }

    /**
     * Changing courseId or lessonId does not save; the next save writes under the key for the new
     * ids.
     */
    public final void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    public final void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public final long getLiveRoomId() {
        return this.liveRoomId;
    }

    public final void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public final String getRouter() {
        return this.router;
    }

    public final void setRouter(String router) {
        if (PatchProxy.proxy(new Object[]{router}, this, changeQuickRedirect, false, 12304, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(router, "<set-?>");
        this.router = router;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final int getFuncId() {
        return this.funcId;
    }

    public final void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public final int getCustomId() {
        return this.customId;
    }

    public final void setCustomId(int customId) {
        this.customId = customId;
    }

    public final String getFrom() {
        return this.from;
    }

    public final void setFrom(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 12305, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(from, "<set-?>");
        this.from = from;
    }

    public final String getTraceId() {
        return this.traceId;
    }

    public final void setTraceId(String traceId) {
        if (PatchProxy.proxy(new Object[]{traceId}, this, changeQuickRedirect, false, 12306, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(traceId, "<set-?>");
        this.traceId = traceId;
    }

    public final void save() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stores this object, with no copy made in this method, under the current courseId and
        // lessonId. It is called by the constructor and by the two download-size methods and
        // setIsFirst.
        StepCache.INSTANCE.storeValue(this.courseId, this.lessonId, this);
    }

    public final void setDownloadServerSize(long downloadServerSize) {
        if (PatchProxy.proxy(new Object[]{new Long(downloadServerSize)}, this, changeQuickRedirect, false, 12308, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.downloadServerSize = downloadServerSize;
        // The field is updated before saving, so the stored record already holds the new size when
        // this call returns.
        save();
    }

    public final long getDownloadServerSize() {
        return this.downloadServerSize;
    }

    public final void addDownloadRealSize(long size) {
        if (PatchProxy.proxy(new Object[]{new Long(size)}, this, changeQuickRedirect, false, 12309, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sizes accumulate with plain long addition: calls with 100 and then 250 leave a total of
        // 350. Each call saves, so many small chunks mean many cache writes.
        this.downloadRealSize += size;
        save();
    }

    public final long getDownloadRealSize() {
        return this.downloadRealSize;
    }

    public final void setIsFirst(int isFirst) {
        if (PatchProxy.proxy(new Object[]{new Integer(isFirst)}, this, changeQuickRedirect, false, 12310, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isFirst = isFirst;
        // Like the download sizes, the flag is saved as soon as it is set.
        save();
    }

    public final int getIsFirst() {
        return this.isFirst;
    }
}
