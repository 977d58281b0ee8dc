/*
 * Stand-in for a helper of the maker's cronet network library (zyb.okhttp3.cronet), which no
 * registry serves. getProcessName names the running process, the prefix that keeps per-process files
 * apart.
 */
package zyb.okhttp3.cronet;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class ProcessNameUtil {
    private ProcessNameUtil() {
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return context.getPackageName();
    }
}
