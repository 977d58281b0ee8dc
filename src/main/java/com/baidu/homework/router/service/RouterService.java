package com.baidu.homework.router.service;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A service that a route's package path names: the router hands it the activity and the link. */
public interface RouterService extends IProvider {
    void executeService(Activity activity, Uri uri);
}
