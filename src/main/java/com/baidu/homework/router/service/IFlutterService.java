/*
 * Declares a provider that initializes and preloads Flutter on the Application and reports whether
 * it is initialized. It either builds an Intent for a named route with parameters or opens that
 * route directly.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Map;

public interface IFlutterService extends IProvider {
    void initFlutter(Application application);
    void preloadFlutter(Application application);
    boolean isFlutterInited();
    Intent createRouteIntent(Activity context, String routeName, Map<String, Object> params);
    void openFlutterRoute(Activity context, String routeName, HashMap<String, Object> params);
}
