/*
 * ARouter provider contract that lets a caller check, preload and open a JS SDK page from an
 * Activity, with extra parameters passed as one string.
 */
package com.baidu.homework.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IJSSDKService extends IProvider {
    boolean canOpen(Activity activity);

    void openPage(Activity activity, String extParams);

    void preload(Activity activity);
}
