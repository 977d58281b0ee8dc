/*
 * Adds brand images to a container view based on per-course switch settings read from InitCache.
 * Each public static method asks a private lookup on the singleton INSTANCE for the configVal of
 * the first enabled entry with a fixed name ("brandLogo" or "brandWatermark"). Only when a URL
 * comes back does it create an ImageView, size it, load the URL through Glide and add the view to
 * the given ViewGroup. When no TeachingInit is cached, the list is null, or no matching entry has
 * status 1, nothing is added. Every method first goes through PatchProxy.proxy and skips its own
 * body when the proxy reports the call as supported.
 */
package com.dradenor.yike.mvp.mix.brandlogo;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mix.R;

import java.util.List;

/**
 * 添加品牌 Logo 与视频品牌水印
 */
public final class BrandLogo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The static entry points reach the private lookups through this instance; the constructor
     * below is private, so callers cannot create their own.
     */
    public static final BrandLogo INSTANCE = new BrandLogo();

    private BrandLogo() {
    }

    private final String getBrandLogoUrl(long courseId, long packageId) {
        List<TeachingInit.InitSwitchConfig> list;
        // When PatchProxy reports the call as supported, its result is returned as the URL and the
        // lookup below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(packageId)}, this, changeQuickRedirect, false, 46951, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null TeachingInit means nothing is cached for this course and package, so the list
        // stays null and the method returns null.
        TeachingInit teachingInit = InitCache.getInstance().getTeachingInit(courseId, packageId);
        if (teachingInit != null) {
            list = teachingInit.switchConfig;
        } else {
            list = null;
        }
        if (list != null) {
            // Entries are scanned in order and the first match wins. For example, [{brandLogo,
            // status 0}, {brandLogo, status 1, configVal A}, {brandLogo, status 1, configVal B}]
            // returns A. Null entries are skipped because TextUtils.equals(null, "brandLogo") is
            // false.
            for (TeachingInit.InitSwitchConfig initSwitchConfig : list) {
                // 取第一个已开启的品牌 Logo 配置
                if (TextUtils.equals(initSwitchConfig != null ? initSwitchConfig.name : null, "brandLogo")
                        && initSwitchConfig != null && initSwitchConfig.status == 1) {
                    return initSwitchConfig.configVal;
                }
            }
        }
        return null;
    }

    public static final void addBrandLogo(ViewGroup viewGroup, long courseId, long packageId) {
        if (!PatchProxy.proxy(new Object[]{viewGroup, new Long(courseId), new Long(packageId)}, null, changeQuickRedirect, true, 46952, new Class[]{ViewGroup.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            String brandLogoUrl = INSTANCE.getBrandLogoUrl(courseId, packageId);
            if (brandLogoUrl != null) {
                ImageView imageView = new ImageView(viewGroup.getContext());
                // The logo box is 76×14 dp with 4 dp margins on every side. Gravity is left unset,
                // so inside a FrameLayout it sits at the top-start corner.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.dp2px(76.0f), ScreenUtil.dp2px(14.0f));
                layoutParams.setMargins(ScreenUtil.dp2px(4.0f), ScreenUtil.dp2px(4.0f), ScreenUtil.dp2px(4.0f), ScreenUtil.dp2px(4.0f));
                ((RequestBuilder) ((RequestBuilder) Glide.with(viewGroup.getContext()).load(brandLogoUrl).placeholder(R.drawable.brand_logo)).error(R.drawable.brand_logo)).into(imageView);
                // The view is added right away while Glide fills it asynchronously, so it takes
                // its place in the layout even before the image arrives.
                viewGroup.addView(imageView, layoutParams);
            }
        }
    }

    private final String getVideoBrandLogoUrl(long courseId, long packageId) {
        List<TeachingInit.InitSwitchConfig> list;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(packageId)}, this, changeQuickRedirect, false, 46953, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TeachingInit teachingInit = InitCache.getInstance().getTeachingInit(courseId, packageId);
        if (teachingInit != null) {
            list = teachingInit.switchConfig;
        } else {
            list = null;
        }
        if (list != null) {
            // Same first-enabled-match rule as getBrandLogoUrl, keyed on "brandWatermark" instead.
            for (TeachingInit.InitSwitchConfig initSwitchConfig : list) {
                // 取第一个已开启的品牌水印配置
                if (TextUtils.equals(initSwitchConfig != null ? initSwitchConfig.name : null, "brandWatermark")
                        && initSwitchConfig != null && initSwitchConfig.status == 1) {
                    return initSwitchConfig.configVal;
                }
            }
        }
        return null;
    }

    public static final void addVideoBrandLogo(ViewGroup viewGroup, long courseId, long packageId) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Long(courseId), new Long(packageId)}, null, changeQuickRedirect, true, 46954, new Class[]{ViewGroup.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String videoBrandLogoUrl = INSTANCE.getVideoBrandLogoUrl(courseId, packageId);
        if (videoBrandLogoUrl != null) {
            ImageView imageView = new ImageView(viewGroup.getContext());
            // The watermark is 60×17 dp with no margins and gravity END, so inside a FrameLayout
            // it sits top-end rather than top-start like the logo. Unlike addBrandLogo, no
            // drawable is chained before the load.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.dp2px(60.0f), ScreenUtil.dp2px(17.0f));
            layoutParams.gravity = GravityCompat.END;
            Glide.with(viewGroup.getContext()).load(videoBrandLogoUrl).into(imageView);
            viewGroup.addView(imageView, layoutParams);
        }
    }
}
