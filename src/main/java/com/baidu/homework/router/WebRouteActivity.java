package com.baidu.homework.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.router2.UrlRouter;

/**
 * Where the app's links from outside land. The link is kept in schemeUrl for the launch screen;
 * with the app already showing a screen it opens at once, otherwise the app starts from its
 * launch screen.
 */
public class WebRouteActivity extends Activity {

    /** The last link that opened the app. */
    public static String schemeUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        schemeUrl = data == null ? "" : data.toString();
        if (BaseApplication.isAppInForground()) {
            UrlRouter.open(this, schemeUrl);
        } else {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }
}
