/*
 * Finishes the most recently added activities held by ActivityStack, counting back from the end of
 * its list.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;

import com.baidu.homework.livecommon.lifecycle.ActivityStack;
import com.baidu.homework.router.service.common.IActivityStackService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ActivityStackService implements IActivityStackService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void finishTopActivities(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 22160, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<Activity> activities = ActivityStack.getActivities();
        int total = activities.size();
        // count must lie between 0 and the list size, or subList throws IndexOutOfBoundsException.
        // For example, with 5 activities and count 2, the view covers indices 3 and 4.
        List<Activity> finishActivity = activities.subList(total - count, total);
        for (Activity activity : finishActivity) {
            activity.finish();
        }
        // Once finish has been called on each one, the finished activities are removed from the
        // shared list so the stack no longer reports them.
        activities.removeAll(finishActivity);
    }
}
