/*
 * Supplies the course-ware signal settings for this room. It switches off recovery and page
 * parsing for every message. It also builds the map returned from configSigNoForLatestIgnore by
 * filtering the container manager's signal mapper on its values. Apart from that filtering, every
 * hook returns a fixed answer and ignores its input.
 */
package com.dradenor.course_ai.container.courseware;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalModuleConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiRoomCourseWareSignalModuleConfigure extends CourseWareSignalModuleConfigure {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String pageTagId = "firstPageId_[fake]_[forRecordPlus]";

    public AiRoomCourseWareSignalModuleConfigure(ContainerManager containerManager, long courseId, long lessonId) {
        super(containerManager, courseId, lessonId);
    }

    @Override
    public boolean isNeedRecover(LcsModel lcsModel) {
        // Always false for every message, null included, and the model is never read.
        return false;
    }

    @Override
    public String parsePage(LcsModel lcsModel) {
        // Returns null for every message, and the model is never read.
        return null;
    }

    @Override
    public Map<Integer, Integer> configSigNoForLatestIgnore() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35175, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // The mapper is read fresh on each call. A null or empty mapper leaves the new map empty.
        Map<Integer, Integer> collectSignalMapper = this.containerManager.collectSignalMapper();
        Map<Integer, Integer> hashMap = new HashMap<>();
        if (collectSignalMapper != null && !collectSignalMapper.isEmpty()) {
            // only mappings whose value is one of these are kept
            List<Integer> keptValues = new ArrayList<Integer>(){
                {
                    add(3);
                    add(1);
                    add(2);
                    add(4);
                }
            };
            // Example: a mapper of {10=1, 11=5, 12=4} yields {10=1, 12=4}. Keys are copied
            // unchanged, and entries whose value is outside the kept list are dropped.
            for (Map.Entry<Integer, Integer> entry : collectSignalMapper.entrySet()) {
                if (keptValues.contains(entry.getValue())) {
                    hashMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // The result is always a new map, never null and never the mapper itself, so a caller that
        // changes it leaves the container manager's data untouched.
        return hashMap;
    }
}
