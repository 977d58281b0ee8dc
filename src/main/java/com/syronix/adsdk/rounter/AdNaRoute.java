/*
 * Stand-in for the maker's ad SDK (com.syronix.adsdk), an ad service. This is the host bridge
 * that the SDK asks for the app's data, login state and page
 * opening; the app implements it (AdNaRouteImpl).
 */
package com.syronix.adsdk.rounter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AdNaRoute {
    AppInfo getAppInfo();

    Application getApplication();

    void init(Context context);

    boolean isLogin();

    boolean isDebug();

    boolean isAdEnabled();

    void openUrl(Activity activity, String url);
}
