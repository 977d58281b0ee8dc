/*
 * Builds a per-room view of the cached room init data for one course and lesson. load reads
 * InitCache and InitRoomCache, takes the live room id from the init entry, and hands both to the
 * constructor. The constructor copies the shared sections and picks the room and LCS entries that
 * match that id. InitCache is filled by PreEnterRoomStep, so load finds a live room id only after
 * that step has succeeded; otherwise it falls back to id 0 and, when the room cache is empty, a
 * default room object.
 */
package com.baidu.homework.livecommon.baseroom.data.model;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RoomData2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TeachingInitroom initRoom;

    public TeachingInitroom.CourseInfo courseInfo;
    public TeachingInitroom.AppConfig appConfig;
    public List<TeachingInitroom.SwitchConfigItem> switchConfig;
    public TeachingInitroom.StudentInfo studentInfo;
    public TeachingInitroom.RoomInfoItem roomInfo;
    public TeachingInitroom.LcsConfigItem lcsConfig;

    public static RoomData2 load(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 12466, new Class[]{Long.TYPE, Long.TYPE}, RoomData2.class);
        if (result.isSupported) {
            return (RoomData2) result.result;
        }
        // Both lookups use the same course and lesson key, and each is null-checked below.
        TeachingInit init = InitCache.getInstance().getValue_2(courseId, lessonId);
        TeachingInitroom room = InitRoomCache.getInstance().getValue_2(courseId, lessonId);
        // Stays 0 when init or its roomInfo is missing, so only entries whose liveRoomId is 0 can
        // match in the constructor.
        long liveRoomId = 0;
        if (init != null && init.roomInfo != null) {
            liveRoomId = init.roomInfo.liveRoomId;
        }

        if (room == null) {
            room = new TeachingInitroom();
        }
        return new RoomData2(room, liveRoomId);
    }

    /**
     * The shared sections are copied by reference. For roomInfo and lcsConfig the first entry
     * whose liveRoomId equals the given id wins, and either field stays null if none matches.
     * Example: room entries with ids 5 and 7 and liveRoomId 7 select the second entry.
     */
    public RoomData2(TeachingInitroom initRoom, long liveRoomId) {
        this.initRoom = initRoom;
        this.courseInfo = initRoom.courseInfo;
        this.appConfig = initRoom.appConfig;
        this.switchConfig = initRoom.switchConfig;
        this.studentInfo = initRoom.studentInfo;
        // Pick the room and LCS entries that belong to the given live room.
        for (TeachingInitroom.RoomInfoItem roomItem : initRoom.roomInfo) {
            if (roomItem.liveRoomId == liveRoomId) {
                roomInfo = roomItem;
                break;
            }
        }
        for (TeachingInitroom.LcsConfigItem lcsConfigItem : initRoom.lcsConfig) {
            if (lcsConfigItem.liveRoomId == liveRoomId) {
                lcsConfig = lcsConfigItem;
                break;
            }
        }
    }
}
