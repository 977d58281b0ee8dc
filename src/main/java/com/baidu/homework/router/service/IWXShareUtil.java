/*
 * Deprecated provider that shares a file from an activity to one of two scenes, TIMELINE or
 * SESSION, given by the nested enum.
 */
package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

@Deprecated
public interface IWXShareUtil extends IProvider {

    void shareFileToWx(Activity activity, WxShareScene shareScene, File file);

    enum WxShareScene {
        TIMELINE,
        SESSION;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
