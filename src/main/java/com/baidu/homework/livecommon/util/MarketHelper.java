package com.baidu.homework.livecommon.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's page in an app store, preferring the store of the device's maker. */
public class MarketHelper {
    private MarketHelper() {
    }

    /** False when no store on the device can show the page. */
    public static boolean openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start the
        // store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String store = marketPackage();
        if (store != null) {
            intent.setPackage(store);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // With no preferred store, the first try already went to any handler, so trying again
            // would fail the same way.
            if (store == null) {
                ToastUtils.showToast("请去应用市场下载~");
                return false;
            }
            // Clearing the package widens the intent from the maker's store to every app that
            // handles the scheme.
            intent.setPackage(null);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException again) {
                ToastUtils.showToast("请去应用市场下载~");
                return false;
            }
        }
    }

    private static String marketPackage() {
        switch (RomUtil.getRomType()) {
            case OPPO:
                return "com.oppo.market";
            case VIVO:
                return "com.bbk.appstore";
            case MIUI:
                return "com.xiaomi.market";
            case EMUI:
                return "com.huawei.appmarket";
            default:
                return null;
        }
    }
}
