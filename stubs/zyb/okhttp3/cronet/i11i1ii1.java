/*
 * Stand-in for a helper of the maker's cronet network library (zyb.okhttp3.cronet), which no
 * registry serves. i111111i names the running process, the prefix that keeps per-process files
 * apart.
 */
package zyb.okhttp3.cronet;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class i11i1ii1 {
    private i11i1ii1() {
    }

    public static String i111111i(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return context.getPackageName();
    }
}
