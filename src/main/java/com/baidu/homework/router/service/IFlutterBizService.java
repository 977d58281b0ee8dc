package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Flutter 相关业务服务接口
 */
public interface IFlutterBizService extends IProvider {

    Intent buildFlutterIntent(Context context);

    int getPageStatus(Activity activity);

    boolean canOpenFlutter(Context context);

    void openFlutterPage(Activity context);

    void openWithCallback(Activity activity, SelectionCallback selectionCallback);

    void startModify(Activity activity, int requestCode, ModifyCallback modifyCallback);

    void onFlutterResult(int requestCode, int resultCode, Intent data);

    String getFlutterTitle();

    String getFlutterEntry();

    String getFlutterRoute();

    String getFlutterVersion();

    void closeFlutterPage(Activity context);

    boolean isFlutterEnabled();

    boolean isFlutterReady();

    boolean isFlutterLoaded();

    boolean isFlutterVisible();

    boolean isFlutterPaused();

    void resetFlutter();

    void refreshFlutter(Activity context);

    void prepareFlutter(Activity context);

    boolean isFlutterDebug();

    boolean isFlutterSupported();

    boolean hasFlutterCache();
    
    void clearFlutterCache(Activity activity);
    
    boolean needsFlutterUpdate();

    /** The agreements as a JSON array of {title, url}, for the about page. */
    String getAgreementListJson();

    /** The app's filing record as JSON (title, url, appName, versionName, logo), for the about page. */
    String getBeianInfoJson();
}
