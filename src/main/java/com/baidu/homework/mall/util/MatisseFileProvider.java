package com.baidu.homework.mall.util;

import android.content.Context;

/**
 * The authority under which the picker's camera shares its photos: the app's file provider
 * (declared in the manifest as the package name plus ".fileprovider").
 */
public final class MatisseFileProvider {
    private MatisseFileProvider() {
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
