/*
 * Stand-in for the carrier one-tap sign-in SDK (a sign-in service). It answers every step with
 * CODE_UNAVAILABLE, so the one-tap page goes on to the
 * verification-code login, as it does when a phone has no carrier sign-in.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.app.Activity;
import android.content.Context;

import com.dradenor.approve.QuickCallback;
import com.dradenor.approve.QuickRequestCallback;
import com.dradenor.approve.VerifyResult;

/** The one-tap carrier sign-in: set up, the masked number, the sign-in itself. */
public final class OnePassUtils {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "one-tap sign-in is not available";

    private OnePassUtils() {
    }

    public static void init(Context context, String secretKey, QuickRequestCallback callback) {
        callback.onResult(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public static void getPhoneNumber(Context context, QuickCallback callback) {
        callback.loginResult(new VerifyResult(CODE_UNAVAILABLE, UNAVAILABLE, 0, ""));
    }

    public static void quickLogin(Activity activity, QuickCallback callback, String extra) {
        callback.loginResult(new VerifyResult(CODE_UNAVAILABLE, UNAVAILABLE, 0, ""));
    }

    /** Nothing is held between the steps, so there is nothing to free. */
    public static void release() {
    }
}
