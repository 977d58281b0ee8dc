/*
 * Opens an in-app page by URL: jumpToPage logs the target, adds the query parameters and hands the
 * URL to UrlRouter with the given activity. The $default bridge fills in the source and lesson id
 * when callers omit them, then delegates. Both methods return early when PatchProxy reports the
 * call handled.
 */
package com.syronix.yike.study.tab.util;

import android.app.Activity;

import com.baidu.homework.livecommon.util.UrlUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class JumpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final JumpUtil INSTANCE = new JumpUtil();

    private JumpUtil() {
    }

    public final void jumpToPage(Activity activity, String jumpUrl, String source, long lessonId) {
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl, source, new Long(lessonId)}, this, changeQuickRedirect, false, 31828, new Class[]{Activity.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(jumpUrl, "jumpUrl");
        Intrinsics.checkNotNullParameter(source, "source");
        StudyLog.INSTANCE.getLogger().d("JumpUtil", "jump lessonId=" + lessonId + " course:" + jumpUrl + " ");
        // lessonId is added before localSource, and only when it is nonzero. With id 7 and source
        // "studypage", both parameters are appended; with id 0, only localSource is added.
        UrlRouter.open(activity, UrlUtils.addQueryParam(lessonId != 0 ? UrlUtils.addQueryParam(jumpUrl, "lessonId", String.valueOf(lessonId)) : jumpUrl, "localSource", source));
    }

    // Default-argument bridge: mask bit 4 defaults the source, bit 8 defaults the lesson id.
    public static void jumpToPage$default(JumpUtil jumpUtil, Activity activity, String jumpUrl, String source, long lessonId, int mask, Object marker) {
        if (PatchProxy.proxy(new Object[]{jumpUtil, activity, jumpUrl, source, new Long(lessonId), new Integer(mask), marker}, null, changeQuickRedirect, true, 31829, new Class[]{JumpUtil.class, Activity.class, String.class, String.class, Long.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((mask & 4) != 0) {
            source = "studypage";
        }
        // Bits 1 and 2 are never tested, so activity and jumpUrl always pass through as given. A
        // defaulted id of 0 makes jumpToPage leave the lessonId parameter off the URL.
        if ((mask & 8) != 0) {
            lessonId = 0;
        }
        jumpUtil.jumpToPage(activity, jumpUrl, source, lessonId);
    }
}
