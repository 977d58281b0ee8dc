/*
 * Declares a router provider that starts an intent and reports its result through a string
 * callback, builds intents from a URL with or without parameters, handles a code, and places live
 * fragments into a container view with or without a tag.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.base.LiveBaseFragment;

public interface ApprouterService extends IProvider {
    public void startForResult(Activity acitivity, Intent intent, ResultCallback<String> resultCallback);
    public Intent buildIntent(Context context, String url);
    public void handleCode(int code);
    public void showFragment(Activity activity, LiveBaseFragment fragment, int resourceId);
    public void showFragmentWithTag(Activity activity, LiveBaseFragment fragment, String tag, int resourceId);

    Intent buildIntentWithParams(Context context, String url);
}
