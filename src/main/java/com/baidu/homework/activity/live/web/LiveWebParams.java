/*
 * Extends the hybrid page parameters with live-page options read from two sources: Intent extras
 * and deep-link query parameters in parseIntentData, and query parameters of inputUrl in
 * parseInputUrlParams. For ACTION_VIEW intents, the deep-link data is read in two passes, one
 * before and one after the parent's own parsing. Each option is overwritten only when its key is
 * present, so absent keys keep their prior or default values.
 */
package com.baidu.homework.activity.live.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.livecommon.util.UrlParamUtil;
import com.syronix.page.model.HybridParamsInfo;

public class LiveWebParams extends HybridParamsInfo {

    public static final String INPUT_HIDE_LOADING = "hideLoading";
    public static final String INPUT_BACKGROUND_COLOR = "backgroundColor";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String INPUT_CLEAN_EXIT_WEB_PAGE = "cleanExitWebPage";


    @Override
    public void parseIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3369, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // preHandleUrlParameter runs before the parent parse and postHandleUrlParameter after it,
        // so a landscapeRight of 1 from the deep link overrides whatever landscapeType the parent
        // set.
        preHandleUrlParameter(intent);
        super.parseIntentData(intent);
        postHandleUrlParameter(intent);

        // Forced to 1 on every parse, after the parent has run, whatever value the parent
        // assigned.
        useHybridCoreActionSwitch = 1;
        if (intent.hasExtra("loadingType")) {
            loadingType = intent.getIntExtra("loadingType", 0);
        }
        if (intent.hasExtra(INPUT_CLEAN_EXIT_WEB_PAGE)) {
            // True only for the exact value 1; for example, 2 gives false, while a missing extra
            // keeps the current value.
            cleanExitWebPage =
                    intent.getIntExtra(INPUT_CLEAN_EXIT_WEB_PAGE, 0) == 1 ? true : false;
        }
    }

    // 加载中页面信息
    public int loadingType;

    /**
     * Set only from the hideLoading URL parameter; no Intent extra feeds it.
     */
    public int hideLoading;

    /**
     * Stays null unless inputUrl carries backgroundColor.
     */
    public String backgroundColor;

    /**
     * Both the Intent extra and the URL parameter can set this; whichever of the two methods runs
     * last and finds its key decides the value.
     */
    public boolean cleanExitWebPage;

    @Override
    public void parseInputUrlParams() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The live-specific keys are read after the parent's parameters; each field changes only
        // when hasParam finds its key in inputUrl.
        super.parseInputUrlParams();
        if (UrlParamUtil.hasParam(inputUrl, "loadingType")) {
            loadingType = UrlParamUtil.getIntParam(inputUrl, "loadingType", 0);
        }

        if (UrlParamUtil.hasParam(inputUrl, "hideLoading")) {
            hideLoading = UrlParamUtil.getIntParam(inputUrl, "hideLoading", 0);
        }

        if (UrlParamUtil.hasParam(inputUrl, INPUT_BACKGROUND_COLOR)) {
            backgroundColor =
                    UrlParamUtil.getStringParam(inputUrl, INPUT_BACKGROUND_COLOR, "");
        }

        if (UrlParamUtil.hasParam(inputUrl, INPUT_CLEAN_EXIT_WEB_PAGE)) {
            cleanExitWebPage =
                    UrlParamUtil.getIntParam(inputUrl, INPUT_CLEAN_EXIT_WEB_PAGE, 0) == 1 ? true : false;
        }
    }

    private void preHandleUrlParameter(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3371, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only ACTION_VIEW intents that carry data are read; any other launch leaves these fields
        // untouched.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();

            // A non-empty url query parameter replaces inputUrl, so the page to load can travel
            // inside the deep link itself.
            if (!TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                inputUrl = uri.getQueryParameter("url");
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("land"))) {
                // land, isshare and stayApp are each read from the full URI string only when
                // present and non-empty; stayApp is read with a default of false.
                isLandscape = UrlParamUtil.getIntParam(uri.toString(), "land");
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("isshare"))) {
                isShowShare = UrlParamUtil.getBooleanParam(uri.toString(), "isshare");
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("stayApp"))) {
                stayApp = UrlParamUtil.getBooleanParam(uri.toString(), "stayApp", false);
            }
        }
    }

    private void postHandleUrlParameter(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3372, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();

            // landscapeType becomes 1 only when landscapeRight equals 1; any other value leaves it
            // unchanged rather than resetting it.
            if (!TextUtils.isEmpty(uri.getQueryParameter("landscapeRight"))) {
                if (UrlParamUtil.getIntParam(uri.toString(), "landscapeRight") == 1) {
                    landscapeType = 1;
                }
            }
        }
    }
}
