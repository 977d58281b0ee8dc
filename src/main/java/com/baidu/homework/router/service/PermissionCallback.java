/*
 * Callback for a permission request. Only cancel has a default empty body, so implementers must
 * supply the other three methods.
 */
package com.baidu.homework.router.service;

/**
 * PermissionUtil 权限申请回调
 */
public interface PermissionCallback {
    /**
     * 权限申请成功回调
     */
    void onPermissionSuccess();

    /**
     * 权限申请失败回调
     */
    void onPermissionFail();

    /**
     * 权限申请取消回调
     */
    default void onPermissionCancel() {

    }

    void onHasAlwaysDeniedPermissionFail();
}
