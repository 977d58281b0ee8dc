/*
 * A Handler bound to the main looper that holds its activity only through a weak reference, so
 * queued messages never keep the activity reachable; it adds no message handling of its own.
 */
package com.baidu.homework.livecommon.base;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

public class WeakActivityHandler<T extends ZybBaseActivity> extends  Handler {// 使用弱引用结合泛型
    public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<ZybBaseActivity> activityRef;

    public WeakActivityHandler(T activity) {
        super(Looper.getMainLooper());

        activityRef = new WeakReference<>(activity);
    }



}
