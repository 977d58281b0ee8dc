/*
 * open is the single entry point. It lowercases the link's scheme and picks a handler by it. http
 * and https ask HybridRouteProvider for an intent, flutter hands the link to IFlutterService, the
 * app's two schemes go to openAppPage, and any other scheme becomes an ACTION_VIEW intent.
 * openAppPage can call open again with the link's url parameter, so a wrapped link is routed by
 * its own scheme. start and activityOf are shared helpers: start adds a new-task flag for
 * non-activity contexts and turns a missing handler into false, and activityOf falls back to the
 * activity that AppContextHolder keeps.
 */
package com.baidu.homework.router2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.router.service.RouterService;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.router.service.IFlutterService;
import com.dradenor.router.ServiceFactory;
import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Opens a link wherever it leads: web pages in the app's hybrid screen, flutter:// routes in the
 * Flutter pages, the app's own approuter:// and zyb:// links in the page or route service that
 * AppRouterPage names (a link with no page but a url parameter opens that url), and any other
 * scheme through the system.
 */
public final class UrlRouter {

    private UrlRouter() {
    }

    public static boolean open(Context context, String url) {
        // A null context or an empty link gives false before any parsing, so callers may pass
        // unchecked values.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // A link without a scheme, such as a bare path, gets the empty string and falls to the
        // default branch. Lowercasing lets HTTPS and https take the same case.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "http":
            case "https":
                HybridRouteProvider provider = ServiceFactory.getService(HybridRouteProvider.class);
                // False when no provider is registered or when no activity accepts the provider's
                // intent.
                return provider != null && start(context, provider.getTargetIntent(context, url));
            case "flutter":
                IFlutterService flutter = ServiceFactory.getService(IFlutterService.class);
                if (flutter == null) {
                    return false;
                }
                // The Flutter call's outcome is not checked; once the service exists, the link
                // counts as opened.
                flutter.openFlutterRoute(activityOf(context), url, null);
                return true;
            case AppRouterPage.APPROUTER_SCHEME:
            case "zyb":
                return openAppPage(context, uri);
            default:
                return start(context, new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /** Whether the web page is a pre-class page, which its own hybrid screen shows. */
    public static boolean isPreClassUrl(String url) {
        // Only the exact value 1 counts. preClass=1 gives true, while preClass=true or a missing
        // parameter gives false.
        return !TextUtils.isEmpty(url) && "1".equals(Uri.parse(url).getQueryParameter("preClass"));
    }

    private static boolean openAppPage(Context context, Uri uri) {
        AppRouterPage page = AppRouterPage.tryFindLandPageByScheme(uri.toString());
        // With no matching page, the link's url parameter is routed as a new link, for example an
        // https link opens in the hybrid screen. No such parameter gives false.
        if (page == AppRouterPage.NONE) {
            String target = uri.getQueryParameter("url");
            return !TextUtils.isEmpty(target) && open(context, target);
        }
        // A page bound to a service class is handed to that service with the whole link, and no
        // ARouter navigation happens.
        if (page.getServiceClazz() != null) {
            AbsRouteServiceProvider service = ServiceFactory.getService(page.getServiceClazz());
            if (service == null) {
                return false;
            }
            service.invokeService(activityOf(context), uri);
            return true;
        }
        // Every query parameter is passed on as a string extra. For a repeated name,
        // getQueryParameter gives only its first value.
        Bundle extras = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        // ARouter returns the built target; when that target is a RouterService, it is also handed
        // the link. The method returns true whatever navigation finds.
        Object target = ARouter.getInstance().build(page.getPackagePath()).with(extras).navigation(context);
        if (target instanceof RouterService) {
            ((RouterService) target).executeService(activityOf(context), uri);
        }
        return true;
    }

    private static Activity activityOf(Context context) {
        // A non-activity context, such as the application, is replaced by the current activity
        // from AppContextHolder, which the Flutter and service calls take.
        return context instanceof Activity ? (Activity) context : AppContextHolder.getCurrentActivity();
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
