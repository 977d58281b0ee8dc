/*
 * Hosts a container's page in a hybrid web view and bridges calls both ways between native code
 * and the page. On the LOAD lifecycle step it builds the web view from the option flags, wires
 * JS-to-native action dispatch, refreshes cookies and registered domains, and loads the resource
 * URL. Every other lifecycle step, and each normal command, is sent to page JavaScript as a
 * guarded call. Actions that ask for activity results are queued in a shared list that the next
 * activity result drains. The option setters must be called before LOAD to matter, and release
 * drops the view, the queue, the keyboard helper and the references.
 */
package com.dradenor.yike.mvp.container.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.web.LiveWebViewFactory;
import com.baidu.homework.activity.user.newpassport.util.ActivityUtils2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.DomainRegistry;
import com.baidu.homework.common.net.model.v1.Reqctrl;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.helper.KeyboardHeightHelper;
import com.baidu.homework.livecommon.AppVersion;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.CookieManager;
import com.syronix.common.web.WebResourceError;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebView;
import com.syronix.page.listener.PageStatusListener;
import com.syronix.url.UrlHelper;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.airclass.live.config.LiveCfgManager;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.LifeOperate;
import com.dradenor.yike.mvp.container.base.action.ContainerAction;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.dradenor.yike.mvp.util.CodingConfigUtil;
import com.dradenor.yike.mvp.util.FileConstantUtil;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContainerViewWebImpl extends AbsLifeCycleContainerView {
    /**
     * Page-side hook that receives every non-LOAD lifecycle change as (operate name, data object).
     */
    private static final String LIFE_JS_FUNC = "__CONTAINER_SDK__.triggerHook";

    private CacheHybridWebView hybridWebView;
    /**
     * Actions waiting for an activity result. The JS dispatch lambda and handleAction fill it,
     * onGetActivityResult drains it in order, and release sets it to null.
     */
    protected List<WebAction> activeActions = new ArrayList<>();
    private KeyboardHeightHelper keyBoardHelper;

    /**
     * The first three flags and useX5Kit are read once, when doLoad builds the view, so changing
     * them afterwards has no effect; callJsByEvaluateJavascript is instead read on every
     * runJsCommand.
     */
    private boolean loadWithOverviewMode = false;
    private boolean useWideViewPort = false;
    private boolean needInitialScale = true;
    private boolean callJsByEvaluateJavascript = false;
    private boolean useX5Kit = true;

    private String resourceUrl;
    private ZybBaseActivity activity;

    public ContainerViewWebImpl(ContainerInfo containerInfo, String resourceUrl) {
        super(containerInfo);
        this.activity = containerInfo.activityContext;
        this.resourceUrl = resourceUrl;
    }

    public ContainerViewWebImpl(ContainerInfo containerInfo, String resourceUrl, boolean needCustomize) {
        super(containerInfo, needCustomize);
        this.activity = containerInfo.activityContext;
        this.resourceUrl = resourceUrl;
    }


    /**
     * Runs only on the LOAD step. The steps after the factory call rely on hybridWebView already
     * being assigned: the layer setting, the keyboard helper and the status listener all use the
     * new view, and the listener receives it before any URL is loaded.
     */
    private void doLoad() {
        (hybridWebView = LiveWebViewFactory.createWebViewWithInitialScale(activity, useX5Kit, loadWithOverviewMode, useWideViewPort, needInitialScale, (actionName, params, adInfo) -> {
            if (AppVersion.isDebug()) {
                log("js call action:" + actionName);
                log("js call params:" + params);
            }
            // Looked up by name for this web view; an unknown name yields null and the call is
            // dropped without a log.
            WebAction action = HybridActionManager.getInstance().getWebAction(hybridWebView, actionName);
            // Actions always get a non-null params object, so a JS call without arguments arrives
            // as {}.
            if (params == null) {
                params = new JSONObject();
            }
            if (action != null) {
                // Container actions receive this container in place of adInfo so they can call
                // back into it; other actions get the ad info, and their JSONException is only
                // logged.
                if (action instanceof ContainerAction) {
                    ((ContainerAction) action).onContainerAction(activity, params, ContainerViewWebImpl.this);
                } else {
                    try {
                        action.onAction(activity, params, adInfo);
                    } catch (JSONException e) {
                        logError(e.getMessage(), e);
                    }
                }
                // Queued after the action has run, so onGetActivityResult can still deliver a
                // later result to it.
                if (action.isNeedOnActiviyResult) {
                    activeActions.add(action);
                }
            }
        })).setPageStatusListener(new PageStatusListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                log("WebView onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                log("WebView onPageStarted url:" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                log("WebView onReceivedError errorCode:" + errorCode + ", description:" + description);
            }
        });

        // Second error callback, carrying request and error objects; it only logs, and does
        // nothing when the error is null.
        hybridWebView.setiReceivedErrorListener(new CacheHybridWebView.ReceivedErrorListener() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (error != null) {
                    log("WebView new onReceivedError errorCode:" + error.getErrorCode() + ", description:" + error.getDescription());
                }
            }
        });

        closeHardwareAccelerated();

        keyBoardHelper = new KeyboardHeightHelper(activity, hybridWebView);

        setCookie();

        if (containerInfo.statusListener != null) {
            containerInfo.statusListener.onViewCreated(hybridWebView);
        }
        if (!URLUtil.isValidUrl(resourceUrl)) {
            resourceUrl = "file://" + resourceUrl;
        }
        if (resourceUrl.startsWith("file://")) {
            if (PlayerConfigUtil.getIsCloseWebViewFile()) {
                resourceUrl = resourceUrl.replace("file://", "zybliveprotocol://");
                hybridWebView.setAllowFileSchema(false);
                String loadFileUrl = FileConstantUtil.addFileCommonParam(resourceUrl);
                hybridWebView.loadUrl(loadFileUrl);
                log("直播间内container 关闭file协议loadFileUrl= " + loadFileUrl);
                return;
            }
            // File loading stays allowed; this case and any http(s) URL fall through to the
            // buildUrl load below.
            hybridWebView.setAllowFileSchema(true);
            log("直播间内container 打开file协议");
        }
        log("直播间内container 加载resourceUrl");
        hybridWebView.loadUrl(UrlHelper.buildUrl(resourceUrl));
    }

    /**
     * H5 webview的cookie填充
     */
    private void setCookie() {
        // The host of the base URL is used both for the cookie lookup and as a registered domain.
        Uri uri = Uri.parse(AppVersion.getBaseUrl());

        String cookie = CookieManager.getInstance().getCookie(uri.getHost());
        if (!TextUtils.isEmpty(cookie)) {
            // A second ZYBUSS= found after the first one's 7 characters means the value is
            // duplicated. For example, "ZYBUSS=a; ZYBUSS=b" gives pos 0, and the search from 7
            // finds index 10, so cuid and ZYBUSS are rewritten from current values and flushed. A
            // single occurrence or an empty cookie leaves the cookies untouched.
            int pos = cookie.indexOf("ZYBUSS=");
            if (pos != -1) {
                pos = pos + 7;
                if (cookie.indexOf("ZYBUSS=", pos) != -1) {
                    //种最新cookie，防止旧的过期
                    log("种最新cookie，防止旧的过期");
                    String ZYBUSS = ServiceProvider.getService(UserCenterBridge.class).getSource();
                    CookieManager.getInstance().setAcceptCookie(true);
                    String officialUrl = AppVersion.getBaseUrl();
                    CookieManager.getInstance().setCookie(officialUrl, "cuid=" + StringUtils.encode(AppVersion.getCuid()));
                    CookieManager.getInstance().setCookie(officialUrl, "ZYBUSS=" + StringUtils.encode(ZYBUSS));
                    CookieManager.getInstance().flush();
                }
            }
        }

        // Domain registration runs whatever the cookie branch did: the base host, plus each
        // non-empty domain from the live config items when that list is present.
        DomainRegistry.addDomain(uri.getHost());
        List<Reqctrl.CfgItem> cfgItems = LiveCfgManager.getCfgItems();
        if (cfgItems != null) {
            for (Reqctrl.CfgItem cfgItem : cfgItems) {
                if (!TextUtils.isEmpty(cfgItem.domain)) {
                    DomainRegistry.addDomain(cfgItem.domain);
                }
            }
        }
    }

    /**
     * 硬解关闭
     */
    private void closeHardwareAccelerated() {
        // Loads the coding config on first use so that useSoftwareControl reads a populated value.
        if (CodingConfigUtil.codingCommonConfig == null) {
            CodingConfigUtil.setValue();
        }
        // When enabled, the view renders with a software layer; the null check matters only if
        // this runs before the view exists.
        if (CodingConfigUtil.useSoftwareControl()) {
            log("课中webview硬解关闭");
            if (hybridWebView != null) {
                hybridWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

    }


    /**
     * Native-side entry for dispatching an action by name. Unlike the JS lambda, it queues the
     * action before running it and takes it back out if it throws JSONException. The action runs
     * against the activity resolved from the web view's context. params is passed through as
     * given, null included. The view must already have been created by LOAD.
     */
    public void handleAction(String actionName, JSONObject params, HybridWebView.AdInfo adInfo) {
        WebAction action = HybridActionManager.getInstance().getWebAction(hybridWebView, actionName);
        if (action != null) {
            if (action.isNeedOnActiviyResult) {
                if (activeActions != null) {
                    activeActions.add(action);
                }
            }
            try {
                action.onAction(ActivityUtils2.getActivity(hybridWebView.getContext()), params, adInfo);
            } catch (JSONException e) {
                if (activeActions != null) {
                    activeActions.remove(action);
                }
            }
        }
    }

    @Override
    public void onLifeCycleChange(LifeOperate lifeOperate, JSONObject data) {
        // LOAD builds and loads the page. Every other operation becomes a hook call: for an
        // operate name "x" with null data, the page runs triggerHook("x", {}).
        if (lifeOperate == LifeOperate.LOAD) {
            doLoad();

        } else {
            String lifeData = data == null ? "{}" : data.toString();
            runJsCommand(LIFE_JS_FUNC, "\"" + lifeOperate.getOperate() + "\", " + lifeData);
        }
    }

    @Override
    public void runNormalCommand(String jsMethodName, String params) {
        // Empty or null params are sent as an empty JSON object, so the call's argument list is
        // never blank.
        runJsCommand(jsMethodName, TextUtils.isEmpty(params) ? "{}" : params);
    }

    private void runJsCommand(String jsMethodName, String jsonStr) {
        // The guard makes a missing function, or a missing object that holds it, a no-op. void(0)
        // keeps loadUrl from replacing the page with the call's result.
        String owner = jsMethodName.contains(".") ? "window." + jsMethodName.substring(0, jsMethodName.indexOf('.')) + "&&" : "";
        // For __CONTAINER_SDK__.triggerHook the guard reads
        // if(window&&window.__CONTAINER_SDK__&&window.__CONTAINER_SDK__.triggerHook){...}; a name
        // without a dot is checked only as window.name.
        String jsStr = "javascript:if(window&&" + owner + "window." + jsMethodName + "){" +
                "window." + jsMethodName + "(" + jsonStr + ")" +
                "}void(0);";
        log("runJsCommand: jsFunction = " + jsMethodName + ", strParam = " + jsonStr);
        if (hybridWebView != null) {
            // evaluateJavascript needs API 19 (KitKat). Below that, or when the flag is off, the
            // script runs through loadUrl.
            if (callJsByEvaluateJavascript && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                hybridWebView.evaluateJavascript(jsStr, null);
            } else {
                hybridWebView.loadUrl(jsStr);
            }
        } else {
            // Commands sent before LOAD or after release are dropped with only this log.
            log("jsTouchFeAction exception");
        }
    }

    @Override
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        super.onGetActivityResult(requestCode, resultCode, data);
        // Each queued action is notified once, oldest first, and removed whatever the request
        // code, so the queue is empty afterwards.
        if (activeActions.size() > 0) {
            while (activeActions.size() > 0) {
                WebAction action = activeActions.remove(0);
                action.onActivityResult(activity, hybridWebView, requestCode, resultCode,
                        data);
            }
        }
    }

    public void setLoadWithOverviewMode(boolean loadWithOverviewMode) {
        this.loadWithOverviewMode = loadWithOverviewMode;
    }

    public void setUseWideViewPort(boolean useWideViewPort) {
        this.useWideViewPort = useWideViewPort;
    }

    public void setNeedInitialScale(boolean needInitialScale) {
        this.needInitialScale = needInitialScale;
    }

    /**
     * Read on every command, so unlike the other setters this one still has effect after LOAD.
     */
    public void setCallJsByevaluateJavascript(boolean callJsByEvaluateJavascript) {
        this.callJsByEvaluateJavascript = callJsByEvaluateJavascript;
    }

    public void setUseX5Kit(boolean useX5Kit) {
        this.useX5Kit = useX5Kit;
    }

    @Override
    public void release() {
        // The view's listener list is emptied before the view is released. Nulling the view
        // afterwards makes later runJsCommand calls log and return.
        if (hybridWebView != null) {
            if (hybridWebView.listeners != null) {
                hybridWebView.listeners.clear();
            }
            hybridWebView.release();
            hybridWebView = null;
        }
        if (activeActions != null) {
            activeActions.clear();
            activeActions = null;
        }
        if (keyBoardHelper != null) {
            keyBoardHelper.release();
            keyBoardHelper = null;
        }
        resourceUrl = null;
        activity = null;
    }
}
