/*
 * Router entry that opens the course write page from a URI. It reads the course, lesson and
 * package ids plus from and localSource, and logs a page-load event under the course-write trace
 * key. It then always starts CourseHomeWriteActivity. Unlike the course home entry, it checks no
 * feature switch and does not reject a zero id.
 */
package com.syronix.yike.study.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.livecommon.util.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.ICourseWriteService;
import com.syronix.yike.study.stats.TraceEventLogger;
import com.syronix.yike.study.write.CourseHomeWriteActivity;
import com.syronix.yike.study.write.model.WriteInputInfo;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/packagehome")
public class CourseWriteServiceImpl implements ICourseWriteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.airclass.services.in.senior.ICourseWriteService
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 31328, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null) {
            return;
        }
        // No id is validated here, so a zero courseId or packageId is passed on unchanged.
        long courseId = UriUtils.getLong(uri, "courseId");
        long lessonId = UriUtils.getLong(uri, "lessonId");
        String from = UriUtils.getString(uri, "from");
        String localSource = UriUtils.getString(uri, "localSource");
        long packageId = UriUtils.getLong(uri, "packageId");
        TraceEventLogger.INSTANCE.putTraceId(TraceEventLogger.PageType.COURSE_WRITE.getTraceKey());
        // The array holds alternating key/value pairs. hit_trd is read with the course-write trace
        // key that putTraceId received on the line above.
        TraceEventLogger.INSTANCE.logCamLoad(new String[]{"load_type", String.valueOf(TraceEventLogger.PageType.COURSE_WRITE.getLoadType()), "load_status", "3", "hit_time", String.valueOf(TraceEventLogger.INSTANCE.getCurrentTime()), "hit_trd", TraceEventLogger.INSTANCE.getTraceId(TraceEventLogger.PageType.COURSE_WRITE.getTraceKey())});
        // WriteInputInfo takes its arguments in the order courseId, from, localSource, lessonId,
        // packageId, which differs from the order they are read above.
        CourseHomeWriteActivity.start(activity, new WriteInputInfo(courseId, from, localSource, lessonId, packageId), false);
    }

    @Override // com.syronix.airclass.services.in.senior.ICourseWriteService
    public void init(Context context) {
    }
}
