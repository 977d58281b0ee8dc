/*
 * Rescales a SizeConfig page's display metrics in place and returns the same Resources; other
 * contexts and sizes of zero or less pass through untouched.
 */
package com.baidu.homework.livecommon.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.homework.livecommon.layout.config.SizeConfig;

/**
 * 按页面的设计尺寸适配 Resources：页面实现 SizeConfig 时，把 density 调成
 * 屏幕宽（或高）的像素数正好等于 getSizeInDp() 个 dp，布局里的 dp 就按设计稿铺满。
 */
public final class ResourcesWrapper {

    private ResourcesWrapper() {
    }

    public static Resources wrap(Resources resources, Context context) {
        if (!(context instanceof SizeConfig)) {
            return resources;
        }
        SizeConfig config = (SizeConfig) context;
        int sizeInDp = config.getSizeInDp();
        if (sizeInDp <= 0) {
            return resources;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int sidePx = config.isBaseOnWidth() ? metrics.widthPixels : metrics.heightPixels;
        // Example: a screen 1920 px wide with a size of 960 dp gives density 2.0 and densityDpi
        // 320.
        float density = sidePx / (float) sizeInDp;
        // Runs before density is overwritten, since it keeps the old ratio of scaledDensity to
        // density, and with it the font scale.
        metrics.scaledDensity = metrics.scaledDensity * density / metrics.density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        return resources;
    }
}
