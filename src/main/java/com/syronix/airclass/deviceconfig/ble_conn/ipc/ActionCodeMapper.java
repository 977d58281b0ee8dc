/*
 * Maps a few action codes to their successors (10 to 11, 13 to 14, 16 to 17) and passes every
 * other code through unchanged.
 */
package com.syronix.airclass.deviceconfig.ble_conn.ipc;

import com.meituan.robust.ChangeQuickRedirect;

public final class ActionCodeMapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ActionCodeMapper INSTANCE = new ActionCodeMapper();

    private ActionCodeMapper() {}

    public static int mapActionCode(int actionCode) {
        switch (actionCode) {
            case 10: return 11;
            case 13: return 14;
            case 16: return 17;
            // For example, 12 and 11 fall here and come back as 12 and 11.
            default: return actionCode;
        }
    }
}
