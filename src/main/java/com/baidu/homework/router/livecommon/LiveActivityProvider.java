/*
 * Supplies the list of current activities, as tracked by ActivityStack, to code that
 * needs the activity stack. The lookup runs unless a supported PatchProxy result returns its own
 * list.
 */
package com.baidu.homework.router.livecommon;

import android.app.Activity;

import com.baidu.homework.activity.user.livecommon.service.ActivityStackProvider;
import com.baidu.homework.livecommon.lifecycle.ActivityStack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LiveActivityProvider implements ActivityStackProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<Activity> getActivityStack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15700, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns the list that the stack hands back (a copy), without filtering it.
        return ActivityStack.getActivities();
    }
}
