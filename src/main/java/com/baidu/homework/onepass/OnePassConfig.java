package com.baidu.homework.onepass;

import android.graphics.Bitmap;

/**
 * The app's identity as the login, share and app-info code read it (ServiceProvider hands out
 * OnePassConfigImpl).
 */
public interface OnePassConfig {
    String getAppKey();

    /** The name that the login screens greet with. */
    String getAppName();

    String getAppScheme();

    String getAppId();

    String getWxAppId();

    String getWxShareAppId();

    String getMiniProgramId();

    boolean isSandbox();

    int getRetryLimit();

    /** Whether the one-tap carrier login is offered. */
    boolean isOnePassSupported();

    int getSourceType();

    boolean isEnabled();

    /** The app's logo, for example as a water mark on shared pictures. */
    Bitmap getLogoBitmap();
}
