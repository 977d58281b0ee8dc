/*
 * Supplies an ad SDK, through the AdNaRoute interface, with host-app data and actions: identity
 * and version info, the Application, login and debug state, and opening a URL. Every method except
 * isAdEnabled first asks PatchProxy whether an installed patch handles the call, and if so returns
 * the patch's result. Otherwise it reads shared app singletons such as AppContextHolder,
 * AppVersion and the matrix service. The instance keeps no state of its own, so the methods can be
 * called in any order, and init only logs. Diagnostic lines go through AdNaLogger's shared logger
 * under the "[AdTag]" tag.
 */
package com.baidu.homework.homepage.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.matrix.AppMatrixService;
import com.baidu.homework.router.service.ApprouterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.adsdk.rounter.AdNaRoute;
import com.syronix.adsdk.rounter.AppInfo;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.yike.home.gtc2.util.MainGTCAdxUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AdNaRouteImpl implements AdNaRoute {
    /**
     * Static redirect slot passed to every PatchProxy.proxy call in this class. When a patch fills
     * it, proxy can report isSupported and supply the return value in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public AppInfo getAppInfo() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10928, new Class[0], AppInfo.class);
        // If a patch handled the call, its result is cast and returned, and none of the services
        // below are touched.
        if (proxy.isSupported) {
            return (AppInfo) proxy.result;
        }
        try {
            // On this path the app id and name come from the AppMatrixService found through
            // ServiceProvider. Each Intrinsics check throws if its value is null, which lands in
            // the catch and switches to the fallback values.
            Object service = ServiceProvider.getService(AppMatrixService.class);
            Intrinsics.checkNotNullExpressionValue(service, "get(AppMatrixService::class.java)");
            AppMatrixService matrixService = (AppMatrixService) service;
            String appId = matrixService.getAppId();
            Intrinsics.checkNotNullExpressionValue(appId, "matrixService.appId");
            String cuid = AppContextHolder.getCuid();
            Intrinsics.checkNotNullExpressionValue(cuid, "getCuid()");
            int appVersion = AppContextHolder.getVersionCode();
            String appName = matrixService.getAppName();
            Intrinsics.checkNotNullExpressionValue(appName, "matrixService.appName");
            long uid = AppVersion.getInstance().getUid();
            String ua = MainGTCAdxUtils.UA;
            Intrinsics.checkNotNullExpressionValue(ua, "UA");
            // cuid, version code, uid and user agent come from the same sources on both paths;
            // only appId and appName differ.
            return new AppInfo(appId, cuid, appVersion, appName, uid, ua, null, 64, null);
        } catch (Exception e2) {
            // Fall back to the app's own values when the matrix service is unavailable
            AdNaLogger.companion.getLogger().i("[AdTag]", "getAppInfo exception");
            // Here appName is filled from AppContextHolder's version name. This path has no try of
            // its own, so a null here leaves getAppInfo with an exception.
            String appId2 = AppContextHolder.getAppId();
            Intrinsics.checkNotNullExpressionValue(appId2, "getAppid()");
            String cuid2 = AppContextHolder.getCuid();
            Intrinsics.checkNotNullExpressionValue(cuid2, "getCuid()");
            int appVersion2 = AppContextHolder.getVersionCode();
            String appName2 = AppContextHolder.getVersionName();
            Intrinsics.checkNotNullExpressionValue(appName2, "getVersionName()");
            long uid2 = AppVersion.getInstance().getUid();
            String ua2 = MainGTCAdxUtils.UA;
            Intrinsics.checkNotNullExpressionValue(ua2, "UA");
            return new AppInfo(appId2, cuid2, appVersion2, appName2, uid2, ua2, null, 64, null);
        }
    }

    @Override
    public Application getApplication() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10929, new Class[0], Application.class);
        if (proxy.isSupported) {
            return (Application) proxy.result;
        }
        // Throws instead of returning null if AppContextHolder holds no Application.
        Application application = AppContextHolder.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        return application;
    }

    @Override
    public void init(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect2, false, 10930, new Class[]{Context.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Only logs the call; the other methods read host state each time they run rather than
        // caching anything here.
        AdNaLogger.companion.getLogger().i("[AdTag]", "AdNaRouteImpl init");
    }

    @Override
    public boolean isLogin() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10931, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AdNaLogger.companion.getLogger().i("[AdTag]", "AdNaRouteImpl isLogin");
        // Every query writes a log line before it reads AppVersion's login state, so frequent
        // polling adds one line per call.
        return AppVersion.getInstance().isLogin();
    }

    @Override
    public boolean isDebug() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10932, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return AppVersion.isDebug();
    }

    @Override
    public boolean isAdEnabled() {
        // This method has no PatchProxy check, so a patch cannot change its answer, and ads are
        // always reported as enabled.
        return true;
    }

    @Override
    public void openUrl(Activity activity, String url) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect2, false, 10933, new Class[]{Activity.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null activity or url throws here, before the try, so the caller gets the exception
        // instead of a log line.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            // The router service is looked up through ARouter on each call. If it is missing, or
            // it builds no Intent for the url, the method returns quietly and writes no log.
            ApprouterService approuterService = ARouter.getInstance().navigation(ApprouterService.class);
            if (approuterService != null) {
                // The Intent is built against AppVersion's context but started from the passed
                // activity.
                Intent buildIntent = approuterService.buildIntent(AppVersion.getContext(), url);
                if (buildIntent != null) {
                    activity.startActivity(buildIntent);
                }
            }
        } catch (Exception e2) {
            // Any exception thrown while resolving, building or starting, such as no activity
            // matching the Intent, is caught and logged with its message.
            AdNaLogger.companion.getLogger().i("[AdTag]", "AdNaRouteImpl 异常" + e2.getMessage());
        }
    }
}
