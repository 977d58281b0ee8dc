// Stand-in for the Bugly crash-reporting SDK (com.tencent.bugly.library), which no registry serves.
// No crash-reporting service runs: this keeps the user id that the app reports.
package com.tencent.bugly.library;

import android.content.Context;

public class Bugly {
    private static volatile String userId;

    public static void updateUserId(Context context, String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
