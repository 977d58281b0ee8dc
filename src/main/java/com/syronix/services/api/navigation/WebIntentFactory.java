/*
 * Web contract: jump to a URL, or build web-page intents that are plain, untitled, titled,
 * login-forced or carry POST data.
 */
package com.syronix.services.api.navigation;

import android.content.Context;
import android.content.Intent;

public interface WebIntentFactory {
    void jump(String url);

    Intent createWebIntent(Context context, String url);

    Intent createNoTitleWebIntent(Context context, String url);

    Intent createTitleWebIntent(Context context, String url, String title);

    Intent createForceLoginWebIntent(Context context, String url);

    Intent createPostWebIntent(Context context, String url, String postData);

}
