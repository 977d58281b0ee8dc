/*
 * Forwards the course-initialization hook to the IMvpService from ServiceManager, and the static
 * hasInvoke flag skips every later call once one has completed. A PatchProxy check runs first.
 */
package com.dradenor.yike.senior;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpService;

/**
 * 直播课程初始化
 *
 */

public class CourseInitHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean hasInvoke = false;

    public static void invokeWhenCourseInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasInvoke) {
            return;
        }
        ServiceManager.getInstance().getService(IMvpService.class).invokeWhenCourseInit();
        // The flag is set only after the service call returns, so a call that throws leaves it
        // false and the next call tries again.
        hasInvoke = true;
    }
}
