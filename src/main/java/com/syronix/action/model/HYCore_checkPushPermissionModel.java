package com.syronix.action.model;

/** core.checkPushPermission: whether the app may post notifications (1 yes, 2 no). */
public final class HYCore_checkPushPermissionModel {
    public static class Param {
    }

    public static class Result {
        public long permission;
    }
}
