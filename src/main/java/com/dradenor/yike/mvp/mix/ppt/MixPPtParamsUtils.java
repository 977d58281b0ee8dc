package com.dradenor.yike.mvp.mix.ppt;

import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;

import java.util.ArrayList;
import java.util.List;

/** The parameters of a mixed lesson's courseware, read from what the lesson's room downloads. */
public class MixPPtParamsUtils {

    /** The source type of each software package of the lesson, in order; null when none is cached. */
    public static List<Integer> getSourceTypeListByCache(long courseId, long lessonId) {
        RoomDownInfoList downInfoList = RoomDownCache.getInstance().getValueForce(courseId, lessonId);
        if (downInfoList == null || downInfoList.getValidInfoList() == null) {
            return null;
        }
        List<Integer> sourceTypes = new ArrayList<>();
        for (RoomDownInfoList.RoomDownInfo info : downInfoList.getValidInfoList()) {
            for (SourceListItem item : info.softwarePackageList) {
                sourceTypes.add(item.sourceType);
            }
        }
        return sourceTypes;
    }
}
