package com.syronix.router;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.router2.HybridRouteProvider;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.router.ServiceFactory;
import com.syronix.services.api.navigation.WebIntentFactory;

/**
 * Makes the intents of the app's web screen: the screen that the hybrid route provider opens for a
 * link, with the options that the screen reads from its extras (a fixed title, no title bar, a
 * post to make once the page is loaded).
 */
public class PageJumpServiceImpl implements WebIntentFactory {

    @Override
    public void jump(String url) {
        Context context = AppContextHolder.getTopActivity();
        UrlRouter.open(context != null ? context : AppContextHolder.getAppContext(), url);
    }

    @Override
    public Intent createWebIntent(Context context, String url) {
        return ServiceFactory.getService(HybridRouteProvider.class).getTargetIntent(context, url);
    }

    @Override
    public Intent createNoTitleWebIntent(Context context, String url) {
        return createWebIntent(context, url).putExtra("hideNav", 1);
    }

    @Override
    public Intent createTitleWebIntent(Context context, String url, String title) {
        return createWebIntent(context, url).putExtra("staticTitle", title).putExtra("ZybStaticTitle", title);
    }

    /** The web screen keeps the page's login state in step with the app's by itself. */
    @Override
    public Intent createForceLoginWebIntent(Context context, String url) {
        return createWebIntent(context, url);
    }

    @Override
    public Intent createPostWebIntent(Context context, String url, String postData) {
        return createWebIntent(context, url).putExtra("postFunction", 1).putExtra("postParam", postData);
    }
}
