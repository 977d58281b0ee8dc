/*
 * Reports how a modify flow ended: success, cancel or failure.
 */
package com.baidu.homework.router.service;

public interface ModifyCallback {
    void onModifySuccess();
    void onModifyCancel();
    void onModifyFail();
}
