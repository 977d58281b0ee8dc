/*
 * Answers the identity questions with fixed values or with values read from the app's context on
 * each call. The app name comes from the application label, the logo from the application icon,
 * and the sandbox flag from the debug flag in AppContextHolder.
 */
package com.baidu.homework.onepass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.baidu.homework.base.AppContextHolder;

/**
 * This app's values. The WeChat ids are AppConfig's.
 */
public class OnePassConfigImpl implements OnePassConfig {

    @Override
    public String getAppKey() {
        // The key is the name that AppContextHolder gives, not the label that getAppName reads.
        return AppContextHolder.getAppName();
    }

    @Override
    public String getAppName() {
        Context context = AppContextHolder.getContext();
        // The label shown for the app, as the package manager resolves it from the application
        // info.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public String getAppScheme() {
        return "yikeAPP";
    }

    @Override
    public String getAppId() {
        // The same id as AppParams' appId.
        return "youketang";
    }

    @Override
    public String getWxAppId() {
        return "WX_APP_ID_PLACEHOLDER";
    }

    @Override
    public String getWxShareAppId() {
        return "WX_SHARE_APP_ID_PLACEHOLDER";
    }

    @Override
    public String getMiniProgramId() {
        return "WX_ORIGINAL_ID_PLACEHOLDER";
    }

    @Override
    public boolean isSandbox() {
        // The sandbox is chosen exactly when AppContextHolder reports a debug run.
        return AppContextHolder.isDebug();
    }

    @Override
    public int getRetryLimit() {
        return 1;
    }

    @Override
    public boolean isOnePassSupported() {
        return true;
    }

    @Override
    public int getSourceType() {
        return 1;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Bitmap getLogoBitmap() {
        Context context = AppContextHolder.getContext();
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        // Intrinsic sizes are -1 for drawables without one, and createBitmap rejects sizes below
        // 1, so each side is at least 1 pixel; a 192 by 192 icon gives a 192 by 192 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        // Each call draws and returns a new bitmap.
        return bitmap;
    }
}
