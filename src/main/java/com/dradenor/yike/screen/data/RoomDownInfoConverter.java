/*
 * Builds the courseware download descriptors for a lesson and stores them in RoomDownCache under
 * course and lesson id. For a live lesson, createPreloadData copies each preloaded courseware item
 * into its own RoomDownInfo. For playback, createPlayback wraps a single SingPlayback into a
 * one-entry list. getCurrentFileId later reads that cache and picks the first entry whose live
 * room list fits the room from the init cache. One of the create methods must therefore run first,
 * or it falls back to the default id.
 */
package com.dradenor.yike.screen.data;

import com.baidu.homework.common.net.model.v1.SingPlayback;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RoomDownInfoConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null and stores nothing unless three things hold: init data is cached, forced
     * preloading data exists, and that data carries a courseware list. The init data is only
     * checked for presence, never read.
     */
    public static RoomDownInfoList createPreloadData(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 56747, new Class[]{Long.TYPE, Long.TYPE}, RoomDownInfoList.class);
        if (result.isSupported) {
            return (RoomDownInfoList) result.result;
        }
        TeachingInit teachingInit = InitCache.getInstance().getValue(courseId, lessonId);
        TeachingPreloading valueForce = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        if (teachingInit == null || valueForce == null || valueForce.courseWare == null) {
            return null;
        }
        RoomDownInfoList roomDownInfoList = new RoomDownInfoList();
        roomDownInfoList.coursewareCdnUrlListSwitch = valueForce.coursewareCdnUrlListSwitch;
        // The list-level destStatus comes from the first courseware item. With an empty courseware
        // list it keeps its default, and an empty downInfoList is still cached and returned.
        if (valueForce.courseWare.size() > 0) {
            roomDownInfoList.destStatus = valueForce.courseWare.get(0).destStatus;
        }
        roomDownInfoList.courseId = courseId;
        roomDownInfoList.lessonId = lessonId;
        // Entries keep the order of the courseware list, which matters because getCurrentFileId
        // returns the first matching entry.
        for (TeachingPreloading.CourseWareItem courseWareItem : valueForce.courseWare) {
            RoomDownInfoList.RoomDownInfo roomDownInfo = new RoomDownInfoList.RoomDownInfo();
            roomDownInfo.sourceList = courseWareItem.sourceList;
            roomDownInfo.lectureZips = courseWareItem.lectureZips;
            roomDownInfo.lectureZipMd5 = courseWareItem.lectureZipMd5;
            roomDownInfo.zipSize = courseWareItem.zipSize;
            roomDownInfo.zipUpgrade = courseWareItem.zipUpgrade;
            roomDownInfo.coursewareUrl = courseWareItem.coursewareUrl;
            roomDownInfo.lectureSwitch = courseWareItem.lectureSwitch;
            roomDownInfo.coursewareDisasterFlag = courseWareItem.coursewareDisasterFlag;
            roomDownInfo.coursewareDisasterUserSwitch = courseWareItem.coursewareDisasterUserSwitch;
            roomDownInfo.coursewareOnlineUrl = courseWareItem.coursewareOnlineUrl;
            roomDownInfo.onlineHdResourcePath = courseWareItem.onlineHdResourcePath;
            roomDownInfo.liveRoomIdList = courseWareItem.liveRoomIdList;
            // The file id is derived by generateFileId on the entry after its fields are copied.
            // Playback instead takes a ready-made id from SingPlayback.
            roomDownInfo.fileId = roomDownInfo.generateFileId();
            roomDownInfoList.downInfoList.add(roomDownInfo);
        }
        // Caches the result under course and lesson id, where getCurrentFileId looks it up.
        RoomDownCache.getInstance().storeValue(courseId, lessonId, roomDownInfoList);
        return roomDownInfoList;
    }

    /**
     * singPlayback is dereferenced at once, so it must not be null. Unlike createPreloadData, this
     * never returns null and always yields exactly one entry.
     */
    public static RoomDownInfoList createPlayback(SingPlayback singPlayback, long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{singPlayback, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 56748, new Class[]{SingPlayback.class, Long.TYPE, Long.TYPE}, RoomDownInfoList.class);
        if (result.isSupported) {
            return (RoomDownInfoList) result.result;
        }
        RoomDownInfoList roomDownInfoList = new RoomDownInfoList();
        roomDownInfoList.destStatus = 0;
        roomDownInfoList.courseId = courseId;
        roomDownInfoList.lessonId = lessonId;
        RoomDownInfoList.RoomDownInfo roomDownInfo = new RoomDownInfoList.RoomDownInfo();
        roomDownInfo.sourceList = singPlayback.sourceList;
        roomDownInfo.lectureZips = singPlayback.lectureZips;
        roomDownInfo.lectureZipMd5 = singPlayback.lectureZipMd5;
        roomDownInfo.zipSize = singPlayback.zipSize;
        roomDownInfo.zipUpgrade = singPlayback.zipUpgrade;
        roomDownInfo.coursewareUrl = singPlayback.coursewareUrl;
        roomDownInfo.lectureSwitch = singPlayback.lectureSwitch;
        roomDownInfo.coursewareDisasterFlag = singPlayback.coursewareDisasterFlag;
        // Playback entries have the user disaster switch off.
        roomDownInfo.coursewareDisasterUserSwitch = 0;
        roomDownInfo.coursewareOnlineUrl = singPlayback.coursewareOnlineUrl;
        roomDownInfo.onlineHdResourcePath = singPlayback.onlineHdResourcePath;
        // A non-null but empty room list means this entry matches any room in getCurrentFileId.
        roomDownInfo.liveRoomIdList = new ArrayList<>();
        roomDownInfo.fileId = singPlayback.fileId;
        roomDownInfoList.downInfoList.add(roomDownInfo);
        RoomDownCache.getInstance().storeValue(courseId, lessonId, roomDownInfoList);
        return roomDownInfoList;
    }

    public static String getCurrentFileId(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 56749, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The init data is only used for the live room id, and the download list may exist without
        // it.
        TeachingInit teachingInit = InitCache.getInstance().getValue(courseId, lessonId);
        RoomDownInfoList roomDownInfoList = RoomDownCache.getInstance().getValue(courseId, lessonId);
        String defaultFileId = "empty_file";
        // A missing cache entry, a null list and an empty list all give the default id.
        if (roomDownInfoList == null || roomDownInfoList.downInfoList == null || roomDownInfoList.downInfoList.size() == 0) {
            return defaultFileId;
        }
        // With no cached init data the room id becomes 0. That id then matches only unrestricted
        // entries, or entries that list 0 explicitly.
        long liveRoomId = teachingInit == null ? 0L : teachingInit.roomInfo.liveRoomId;
        int i = 0;
        RoomDownInfoList.RoomDownInfo roomDownInfo = null;
        // Scans in list order and stops at the first match. Example: entries restricted to [7] and
        // [], with room 9, the first fails contains and the second is taken; with room 7 the first
        // is taken.
        while (true) {
            if (i >= roomDownInfoList.downInfoList.size()) {
                break;
            }
            RoomDownInfoList.RoomDownInfo candidate = roomDownInfoList.downInfoList.get(i);
            List<Long> liveRoomIdList = candidate.liveRoomIdList;
            // an entry without room restriction matches every room
            if (liveRoomIdList == null || liveRoomIdList.size() == 0 || liveRoomIdList.contains(liveRoomId)) {
                roomDownInfo = candidate;
                break;
            }
            i++;
        }
        if (roomDownInfo != null) {
            return roomDownInfo.fileId;
        }
        // Reached when every entry is restricted to rooms other than the current one.
        return defaultFileId;
    }
}
