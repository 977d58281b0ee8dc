package com.baidu.homework.livecommon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens in the order they were opened, the newest last. Each application
 * registers it once at start; a screen joins when it is created and leaves when it is destroyed.
 */
public final class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();
    private static Application registeredWith;

    private ActivityStack() {
    }

    public static synchronized void register(Application application) {
        if (application == null || application == registeredWith) {
            return;
        }
        registeredWith = application;
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ActivityStack.class) {
                    activities.remove(activity);
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityStack.class) {
                    activities.remove(activity);
                }
            }
        });
    }

    /** A copy of the open screens, the newest last. */
    public static synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }
}
