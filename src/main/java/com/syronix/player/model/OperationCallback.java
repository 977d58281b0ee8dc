/*
 * Callback for a player operation that reports either success data with an extra string, or a
 * failure category with a message.
 */
package com.syronix.player.model;

import com.meituan.robust.ChangeQuickRedirect;

public interface OperationCallback {
    void onSuccess(String data, String extra);

    void onFailed(ErrorType errorType, String message);

    public enum ErrorType {
        ERROR_TOO_FREQUENT,
        ERROR_PLAYER,
        ERROR_TIME_OUT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
