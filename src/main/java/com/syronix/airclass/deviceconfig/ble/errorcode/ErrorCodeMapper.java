/*
 * Maps a small integer status to one of three numeric error codes through a shared singleton
 * INSTANCE that holds no state of its own.
 */
package com.syronix.airclass.deviceconfig.ble.errorcode;

import com.meituan.robust.ChangeQuickRedirect;

public final class ErrorCodeMapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ErrorCodeMapper INSTANCE = new ErrorCodeMapper();

    private ErrorCodeMapper() {
    }

    // 1 -> 1401, 3 -> 1400, anything else -> 1402
    public final int toErrorCode(int i) {
        return i != 1 ? (i != 2 && i == 3) ? 1400 : 1402 : 1401;
    }
}
