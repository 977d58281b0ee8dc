package com.syronix.action.model;

/** core.applyPushPermission: 0 the settings page opened, else 1 enabled, 2 disabled. */
public final class HYCore_applyPushPermissionModel {
    public static class Param {
    }

    public static class Result {
        public long permission;
    }
}
