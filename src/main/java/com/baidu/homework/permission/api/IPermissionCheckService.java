package com.baidu.homework.permission.api;

/** Answers whether runtime permissions are held. */
public interface IPermissionCheckService {
    boolean hasPermissions(String... permissions);

    /** True when the user refused one of them for good ("don't ask again"). */
    boolean hasAlwaysDeniedPermission(String... permissions);

    /** Checks by using the guarded feature, for systems that answer granted without it. */
    boolean strictCheck(String... permissions);
}
