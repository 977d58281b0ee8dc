package com.baidu.homework.activity.live.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's own page in an app store of the device, to update from there. */
public final class AppStoreRouter {
    private AppStoreRouter() {
    }

    public static boolean goToMarket(Context context) {
        return goToMarket(context, false);
    }

    /** False when no store on the device shows the page; newTask starts it in a task of its own. */
    public static boolean goToMarket(Context context, boolean newTask) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (newTask || !(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
