/*
 * Router entry that opens the course home page from a URI. It reads courseId, lessonId, from and
 * localSource from the query and turns away a zero courseId with a toast. It then logs a page-load
 * event under the course-home trace key. Last, it checks the sy_page_course_on switch to choose
 * between a Flutter route and the native CourseHomeActivity. MyCourseTableServiceImpl checks the
 * same switch key for the calendar page.
 */
package com.syronix.yike.study.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.util.UriUtils;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.ICourseHomeService;
import com.syronix.log.LogHelper;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.yike.study.coursehome.CourseHomeActivity;
import com.syronix.yike.study.stats.TraceEventLogger;

import java.util.HashMap;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/coursehome")
public class CourseHomeServiceImpl implements ICourseHomeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.airclass.services.in.senior.ICourseHomeService
    public void invokeService(Activity activity, Uri uri) {
        // A null URI ends the call before anything is read or logged.
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 31327, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null) {
            return;
        }
        long courseId = UriUtils.getLong(uri, "courseId");
        long lessonId = UriUtils.getLong(uri, "lessonId");
        String from = UriUtils.getString(uri, "from");
        String localSource = UriUtils.getString(uri, "localSource");
        // This runs before any tracing, so a zero courseId logs no load event and opens nothing.
        if (courseId == 0) {
            ToastUtils.showToast((CharSequence) "课程Id为空");
            return;
        }
        TraceEventLogger.INSTANCE.putTraceId(TraceEventLogger.PageType.COURSE_HOME.getTraceKey());
        // The array holds alternating key/value pairs, and load_status is fixed at "3". hit_trd is
        // fetched with the same trace key that was passed to putTraceId on the line above.
        TraceEventLogger.INSTANCE.logCamLoad(new String[]{"load_type", String.valueOf(TraceEventLogger.PageType.COURSE_HOME.getLoadType()), "load_status", "3", "hit_time", String.valueOf(TraceEventLogger.INSTANCE.getCurrentTime()), "hit_trd", TraceEventLogger.INSTANCE.getTraceId(TraceEventLogger.PageType.COURSE_HOME.getTraceKey())});
        AppSwitchItem item = SwitchConfig.getSwitchItem(SwitchKey.sy_page_course_on);
        boolean useFlutter = true;
        LogHelper.log("进课程详情页，flutter开关：" + item.match);
        // Only match values 1 and -1 keep the Flutter path; a match of 0 or 2, for example, falls
        // through to the native activity.
        if (item.match != 1 && item.match != -1) {
            useFlutter = false;
        }
        if (useFlutter) {
            try {
                HashMap<String, Object> hashMap = new HashMap<>();
                // The ids go to Flutter as strings, while the native path receives them as longs.
                hashMap.put("courseId", String.valueOf(courseId));
                hashMap.put("lessonId", String.valueOf(lessonId));
                hashMap.put("localSource", localSource);
                hashMap.put("from", from);
                ServiceProvider.getService(IFlutterService.class).openFlutterRoute(activity, "flutter://course_home", hashMap);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        CourseHomeActivity.start(activity, courseId, false, from, localSource, lessonId);
    }

    @Override // com.syronix.airclass.services.in.senior.ICourseHomeService
    public void init(Context context) {
    }
}
