/*
 * Provider that takes a photo for a class id and reports upload success, or an error message,
 * through the nested AvatarUploadCallback.
 */
package com.baidu.homework.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PhotoCameraService extends IProvider {
    public void takePhoto(Context context, String classId, AvatarUploadCallback avatarUploadCallback);

    public interface AvatarUploadCallback {
        public void success();
        public void error(String errorMsg);
    }
}
