/*
 * Maps each supported action to its wire string and resolves strings back to constants.
 */
package com.syronix.airclass.flutter.action.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum ActionName {
    HTTP_REQUEST("falcon_http_request"),
    ARC_LOG("falcon_arc_log"),
    LOG_EVENT("falcon_log_event");

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String actionName;

    ActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getValue() {
        return this.actionName;
    }

    /**
     * Matches case-insensitively by scanning every constant, so "FALCON_LOG_EVENT" gives
     * LOG_EVENT; an unknown or null name returns null, because equalsIgnoreCase(null) is false.
     */
    public static ActionName fromString(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 18085, new Class[]{String.class}, ActionName.class);
        if (proxy.isSupported) {
            return (ActionName) proxy.result;
        }
        for (ActionName value : values()) {
            if (value.getValue().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return null;
    }
}
