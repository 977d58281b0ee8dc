/*
 * Router entry that opens the study calendar page from a URI. It reads isTomorrow and from, and
 * logs a page-load event under the calendar trace key. It then checks the sy_page_course_on
 * switch, the same key the course home entry uses, to open either a Flutter route or
 * MyCourseTableActivity.
 */
package com.syronix.yike.study.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.util.UriUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.IMyCourseTableService;
import com.syronix.log.LogHelper;
import com.syronix.yike.study.coursetable.MyCourseTableActivity;
import com.syronix.yike.study.stats.TraceEventLogger;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/coursetable")
public class MyCourseTableServiceImpl implements IMyCourseTableService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.airclass.services.in.senior.IMyCourseTableService
    public void invokeService(Activity activity, Uri uri) {
        // A null URI returns before any tracing or navigation.
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 31329, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null) {
            return;
        }
        boolean isTomorrow = UriUtils.getBoolean(uri, "isTomorrow");
        String from = UriUtils.getString(uri, "from");
        TraceEventLogger.INSTANCE.putTraceId(TraceEventLogger.PageType.CALENDAR.getTraceKey());
        // The array holds alternating key/value pairs with load_status fixed at "3". hit_trd is
        // read under the calendar trace key stored just above.
        TraceEventLogger.INSTANCE.logCamLoad(new String[]{"load_type", String.valueOf(TraceEventLogger.PageType.CALENDAR.getLoadType()), "load_status", "3", "hit_time", String.valueOf(TraceEventLogger.INSTANCE.getCurrentTime()), "hit_trd", TraceEventLogger.INSTANCE.getTraceId(TraceEventLogger.PageType.CALENDAR.getTraceKey())});
        AppSwitchItem item = SwitchConfig.getSwitchItem(SwitchKey.sy_page_course_on);
        boolean useFlutter = true;
        LogHelper.log("进日历页，flutter开关：" + item.match);
        // A match of 1 or -1 selects Flutter; any other value, such as 0, selects the native page.
        if (item.match != 1 && item.match != -1) {
            useFlutter = false;
        }
        if (useFlutter) {
            // The Flutter route opens with no parameters, so isTomorrow and from are used only by
            // the native page.
            UrlRouter.open(activity, "flutter://go_to_study_calendar");
        } else {
            MyCourseTableActivity.start(activity, isTomorrow, from);
        }
    }

    @Override // com.syronix.airclass.services.in.senior.IMyCourseTableService
    public void init(Context context) {
    }
}
