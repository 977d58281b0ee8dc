/*
 * A page action that opens the screen built by IPhotoIntentService for the picture at the page's
 * "url" parameter.
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.common.IPhotoIntentService;
import com.dradenor.annotation.FeAction;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/** Shows the page's picture at "url" full screen on the app's picture screen. */
@FeAction(name = "imgPreview")
public class ImagePreviewAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // Without an activity to start from, or without parameters, nothing happens.
        if (activity == null || params == null) {
            return;
        }
        // optString gives "" when "url" is missing, and that empty text is still passed to
        // createImageIntent; the returnCallback is never called.
        activity.startActivity(ServiceProvider.getService(IPhotoIntentService.class).createImageIntent(activity, params.optString("url")));
    }
}
