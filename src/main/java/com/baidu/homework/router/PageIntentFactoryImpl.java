package com.baidu.homework.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.base.AppContextHolder;
import com.syronix.services.api.navigation.WebIntentFactory;
import com.syronix.services.api.page.PageIntentFactory;
import com.syronix.services.api.page.PageType;
import com.syronix.services.provider.ServiceProvider;

/**
 * The intents of the app's own pages by their type, with the given extras: the main page (its live
 * tab for the live course), the launch screen and the web screen (for the extra "url"). A type
 * that has no page in this app gives null.
 */
public class PageIntentFactoryImpl implements PageIntentFactory {
    private static final String INDEX_ACTIVITY = "com.baidu.homework.activity.index.IndexActivity";
    private static final String INIT_ACTIVITY = "com.baidu.homework.activity.init.InitActivity";

    @Override
    public Intent createIntent(PageType pageType, Bundle data) {
        Context context = AppContextHolder.getAppContext();
        Intent intent;
        switch (pageType) {
            case INDEX_ACTIVITY:
            case NEW_LIVE_HOME:
                intent = page(context, INDEX_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case LIVE_COURSE:
                intent = page(context, INDEX_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("INPUT_TAB_INDEX", 0);
                break;
            case INIT_ACTIVITY:
                intent = page(context, INIT_ACTIVITY);
                break;
            case WEBURL:
                intent = ServiceProvider.getService(WebIntentFactory.class)
                        .createWebIntent(context, data == null ? null : data.getString("url"));
                break;
            default:
                return null;
        }
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }

    private static Intent page(Context context, String className) {
        return new Intent().setComponent(new ComponentName(context, className));
    }
}
