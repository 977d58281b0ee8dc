package com.baidu.homework.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;

/**
 * Makes the notification channels (Android 8 and up): the general one at default importance and
 * the live lessons' one at high importance, so that a lesson reminder pops up. A channel without a
 * name takes the app's label.
 */
public class NotificationChannelUtils {
    private NotificationChannelUtils() {
    }

    public static void createChannel(String id, String name) {
        create(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void createLiveChannel(String id, String name) {
        create(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    private static void create(String id, String name, int importance) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = AppContextHolder.getContext();
        CharSequence label = TextUtils.isEmpty(name) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : name;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(id, label, importance));
    }
}
