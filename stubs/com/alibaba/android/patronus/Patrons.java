// Stand-in for the Patrons memory tuner (com.alibaba.android.patronus), which no registry serves.
// It resizes the native heap of a real device; here there is none to tune, so init reports failure.
package com.alibaba.android.patronus;

import android.content.Context;

public class Patrons {
    public static final int ERROR_UNSUPPORTED = -1;

    public static int init(Context context, Object config) {
        return ERROR_UNSUPPORTED;
    }
}
