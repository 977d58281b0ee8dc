package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.app.DownloadManager;
import android.os.Environment;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ApkDownloader;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * Page action "saleDownloadMedia": downloads the media at the page's "url" into the downloads
 * folder with the system's download manager, as the page's own downloads go.
 */
@FeAction(name = "saleDownloadMedia")
public class SaleDownloadMediaAction extends WebAction {

    private static final String INPUT_URL = "url";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (activity == null || params == null) {
            return;
        }
        ApkDownloader.download(activity, DownloadManager.Request.VISIBILITY_VISIBLE, null,
                params.optString(INPUT_URL), Environment.DIRECTORY_DOWNLOADS);
    }
}
