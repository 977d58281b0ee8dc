/*
 * Supplies the app's network settings to the shared request layer: base URLs per service key, the
 * ZYBUSS login token in headers and URL parameters, reactions to antispam and login errors, cookie
 * syncing into CookieManager, and the OkHttp client with its two interceptors. Request building
 * calls appendParams or onParseType to attach the token, and onRequestPrepared turns NEED_RELOGIN
 * into a dialog posted to the main thread. onHostChanged writes the token and tips cookies once
 * for every entry in domains, so those cookies reflect the login and tips state only as of its
 * latest call. createDefaultConfig chains interceptUserAgent before DnsInterceptor, which retries
 * failed requests to listed paths once at an address from LiveHttpDns. Every method first asks
 * PatchProxy.isSupport about its numeric id and, when it answers true, returns
 * PatchProxy.accessDispatch's result instead of running its own body.
 */
package com.baidu.homework.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.activity.init.config.UserAgentConfig;
import com.baidu.homework.activity.user.passport.PassportManager;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.antispam.AntispamManager;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.SessionZybLogin;
import com.baidu.homework.common.net.model.v1.UserRegister;
import com.baidu.homework.common.net.model.v1.Userbzbind;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.support.RequestCallback;
import com.baidu.homework.common.net.support.TipsConfig;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.core.DialogConfig;
import com.baidu.homework.common.utils.CookieUtils;
import com.baidu.homework.common.utils.NumberUtils;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.core.event.LoginEvent;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.baidu.homework.network.NetworkClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.R;
import com.syronix.airclass.live.url.UrlRewriteHelper;
import com.syronix.baseutil.BaseUtil;
import com.syronix.common.logger.Logger;
import com.syronix.common.web.CookieManager;
import com.syronix.net.httpdns.LiveHttpDns;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.net.OkHttpClientFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds no per-request state; the only instance field is the logger, and all the routing tables
 * are static.
 */
public class NetConfigImpl extends DefaultNetworkConfig {
    /**
     * Read by every PatchProxy.isSupport call in this class; the anonymous and nested classes each
     * declare a field of their own with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and used only to log antispam failures in onRequestPrepared.
     */
    private Logger logger;
    /**
     * Sent through EventBus with the failing URL each time onRequestPrepared sees ANTISPAM_ERROR.
     */
    public static LiveEvent antiSpamEvent = new LiveEvent("antispam接口问题", "YK_N421_ANTISPAM");

    /**
     * Maps a service key to the host that replaces "api.main.example" in getBaseUrlByKey; a key
     * that is missing keeps the default host.
     */
    private static Map<String, String> hostMap = new HashMap();
    static {
        hostMap.put("adx", "ads.second.example");
        hostMap.put("saas-msg", "msg.second.example");
        hostMap.put("saas-passport", "passport.second.example");
        hostMap.put("resource", "resource.second.example");
        hostMap.put("mercury_config", "config.main.example");
        hostMap.put("autotrack", "autotrack.third.example");
    }

    /**
     * onHostChanged writes each of its cookies once per entry here, as the cookie's domain
     * attribute, so adding a domain makes the login token and tips cookies reach it too.
     */
    public static List<String> domains = Arrays.asList(
            "third.example", "fourth.example", "second.example", "fifth.example", "main.example",
            "sixth.example", "seventh.example", "eighth.example", "ninth.example",
            "tenth.example", "eleventh.example", "twelfth.example", "thirteenth.example");


    /**
     * The HostConfig.getHost() result is discarded, and the call is skipped until AppContextHolder
     * has been initialized.
     */
    public NetConfigImpl() {
        logger = new Logger("NetConfigImpl", true);
        if (AppContextHolder.isInitialized()) {
            HostConfig.getHost();
        }
    }

    /**
     * Reads HostConfig.getHost() on every call with no caching here, so a change of host shows up
     * on the next request.
     */
    @Override
    public String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5112, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5112, new Class[0], String.class);
        }
        return HostConfig.getHost();
    }

    @Override
    public String getBaseUrlByKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 5113, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 5113, new Class[]{String.class}, String.class);
        }
        String baseUrl =  getBaseUrl();
        if (hostMap.containsKey(key)) {
            // String.replace swaps every occurrence, and a base URL that doesn't contain
            // "api.main.example" comes back unchanged even when the key is mapped.
            return baseUrl.replace("api.main.example", hostMap.get(key));
        }
        return baseUrl;
    }

    /**
     * The three listed input types get the token even when no user is logged in, while every other
     * input gets it only once LoginManager reports a login.
     */
    @Override
    public void appendParams(InputBase input, ArrayList<String> headerParams, StringBuilder urlParams) {
        if (PatchProxy.isSupport(new Object[]{input, headerParams, urlParams}, this, changeQuickRedirect, false, 5114, new Class[]{InputBase.class, ArrayList.class, StringBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{input, headerParams, urlParams}, this, changeQuickRedirect, false, 5114, new Class[]{InputBase.class, ArrayList.class, StringBuilder.class}, Void.TYPE);
            return;
        }
        // 登录态接口加uss到头部
        if (input instanceof LiveUserInfo.Input || input instanceof UserRegister.Input ||
                input instanceof Userbzbind.Input || LoginManager.getInstance().isLoggedIn()) {
            String uss = PassportManager.getInstance().getUss();
            if (!TextUtils.isEmpty(uss)) {
                // The header copy is raw and the URL copy is encoded; the URL part begins with
                // '&', so the caller's builder must already hold at least one parameter or a
                // leading '?'.
                headerParams.add("ZYBUSS=" + uss);
                urlParams.append("&ZYBUSS=");
                urlParams.append(StringUtils.encode(uss));
            }
        }
    }

    /**
     * The default value is passed through AntispamManager.process, and whatever that returns
     * becomes the value handed back.
     */
    @Override
    public <T> T getDefaultValue(T defaultT) {
        if (PatchProxy.isSupport(new Object[]{defaultT}, this, changeQuickRedirect, false, 5115, new Class[]{Object.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{defaultT}, this, changeQuickRedirect, false, 5115, new Class[]{Object.class}, Object.class);
        }
        return AntispamManager.getInstance().process(defaultT);
    }

    /**
     * Same as getDefaultValue but forwards needRealData to the two-argument process overload.
     */
    @Override
    public <T> T getDefaultValueWithFlag(T defaultT, boolean needRealData) {
        if (PatchProxy.isSupport(new Object[]{defaultT, new Byte(needRealData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5117, new Class[]{Object.class, boolean.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{defaultT, new Byte(needRealData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5117, new Class[]{Object.class, Boolean.TYPE}, Object.class);
        }
        return AntispamManager.getInstance().process(defaultT, needRealData);
    }

    /**
     * Only three error values are acted on; any other value, including null, returns without doing
     * anything.
     */
    @Override
    public void onRequestPrepared(com.android.volley.Request req, NetError error) {
        if (PatchProxy.isSupport(new Object[]{req, error}, this, changeQuickRedirect, false, 5118, new Class[]{com.android.volley.Request.class, NetError.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{req, error}, this, changeQuickRedirect, false, 5118, new Class[]{com.android.volley.Request.class, NetError.class}, Void.TYPE);
            return;
        }
        // 反作弊失败时更新时间并上报
        if (error == NetError.ANTISPAM_ERROR) {
            try {
                // The time defaults to elapsedRealtime and is replaced by the parsed request
                // parameter when that parameter is present.
                long murphyTime = SystemClock.elapsedRealtime();
                Map<String, String> params = req.getParams();
                if (params.containsKey("kakorrhaphiophobia")) {
                    murphyTime = NumberUtils.parseLong(params.get("kakorrhaphiophobia"));
                }
                // The time is stored through BaseUtil.updateTime before AntispamManager.refresh
                // runs, then the failure is logged and reported with the URL.
                BaseUtil.updateTime(murphyTime);
                AntispamManager.getInstance().refresh();
                logger.e("antispam", "反作弊失败，url = " + req.getUrl());
                EventBus.sendEvent(antiSpamEvent, new String[]{"url", req.getUrl()});
            } catch (Throwable ex) {
                ExceptionReporter.report(ex);
            }
        } else if (error == NetError.LOGIN_EXPIRED) {
            // Expired logins go to LoginManager with the request URL and the error text; the two
            // true flags are passed through as they are.
            LoginManager.getInstance().handleLoginExpired(req.getUrl(), error.getErrorInfo(), true, true);
        } else if (error == NetError.NEED_RELOGIN) {
            showReloginDialog(error.getErrorInfo());
        }
    }

    /**
     * Posts an empty message to a Handler on the main Looper, so the dialog is built on the UI
     * thread whichever thread reported the error.
     */
    private void showReloginDialog(final String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, 5119, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{errorMsg}, this, changeQuickRedirect, false, 5119, new Class[]{String.class}, Void.TYPE);
            return;
        }
        new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 5131, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 5131, new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                super.handleMessage(msg);
                Activity currentActivity = AppContextHolder.getCurrentActivity();
                // Only a YKBaseActivity can carry the dialog, because its reloginDialogShowing
                // flag keeps repeated errors from stacking several dialogs.
                if (!(currentActivity instanceof YKBaseActivity)) {
                    return;
                }
                YKBaseActivity activity = (YKBaseActivity) currentActivity;
                // Nothing is shown while a dialog is already up, while the activity is finishing,
                // or once the user is no longer logged in.
                if (activity.reloginDialogShowing || activity.isFinishing()
                        || !LoginManager.getInstance().isLoggedIn()) {
                    return;
                }
                activity.reloginDialogShowing = true;
                // A LiveBaseActivity can decline the dialog through isNeedToReLoginDialog after
                // the flag has been set.
                if (activity instanceof LiveBaseActivity) {
                    if (!((LiveBaseActivity) activity).isNeedToReLoginDialog()) {
                        return;
                    }
                }
                final YKBaseActivity baseActivity= activity;
                final CommonDialog dialogUtil = baseActivity.getDialogUtil();
                // The title and button text come from string resources, and errorMsg carries the
                // server's message into the dialog.
                dialogUtil.showDialog(activity, AppContextHolder.getContext().getString(R.string.logout_title),
                        "", AppContextHolder.getContext().getString(R.string.logout_login_again), new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Logs the click, shows a waiting dialog and calls ApiCore.reLogin; the
                    // outcome is handled by the result callback or by the error listener below.
                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5132, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5132, new Class[0], Void.TYPE);
                            return;
                        }
                        EventLogger.onEvent("RELOGIN_RELOGIN_BUTTON_CLICK");
                        dialogUtil.showWaitingDialog(baseActivity, AppContextHolder.getContext().getString(R.string.logout_waiting), false);
                        ApiCore.getInstance().reLogin(AppContextHolder.getContext(), new ResultCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void callback(Object result) {
                                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 5134, new Class[]{Object.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 5134, new Class[]{Object.class}, Void.TYPE);
                                } else {
                                    // The result is cast straight to CommonStatus, so reLogin must
                                    // deliver that type or the cast throws.
                                    handleReloginResult((CommonStatus) result);
                                }
                            }

            public void handleReloginResult(CommonStatus status) {
                if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 5133, new Class[]{CommonStatus.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{status}, this, changeQuickRedirect, false, 5133, new Class[]{CommonStatus.class}, Void.TYPE);
                    return;
                }
                                // A null status skips the login update and the events, but the
                                // waiting and relogin dialogs are still dismissed and the flag
                                // cleared.
                                if (status != null) {
                                    EventLogger.onEvent("RELOGIN_RELOGIN_SUCCESS");
                                    // On success the new login info is stored before
                                    // LoginEvent(true) and event 19 are posted, so listeners
                                    // reading PassportManager see the refreshed login.
                                    PassportManager.getInstance().updateLoginInfo(status.result);
                                    CommonDialog.showToast(AppContextHolder.getContext().getString(R.string.logout_login_success));
                                    com.baidu.homework.eventbus.core.EventBus.post(new LoginEvent(true));
                                    com.baidu.homework.eventbus.core.EventBus.post(19);
                                }
                                dialogUtil.dismissWaitingDialog();
                                dialogUtil.dismissDialog();
                                baseActivity.reloginDialogShowing = false;
                            }
                        }, new NetRequest.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onErrorResponse(NetError2 error) {
                                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 5135, new Class[]{NetError2.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 5135, new Class[]{NetError2.class}, Void.TYPE);
                                    return;
                                }
                                dialogUtil.dismissWaitingDialog();
                                // An invalid session or a missing login cannot be renewed, so the
                                // user is logged out locally and the dialog closes.
                                if (error.getErrorCode() == NetError.SESSION_INVALID || error.getErrorCode() == NetError.USER_NOT_LOGIN) {
                                    LoginManager.getInstance().handleLoginExpired("", "", false, false);
                                    dialogUtil.dismissDialog();
                                    baseActivity.reloginDialogShowing = false;
                                } else if (error.getErrorCode() == NetError.NETWORK_ERROR) {
                                    CommonDialog.showToast(error.getErrorCode().getErrorInfo());
                                } else {
                                    CommonDialog.showToast(error.getErrorCode().getErrorInfo());
                                    dialogUtil.dismissDialog();
                                    baseActivity.reloginDialogShowing = false;
                                }
                            }
                        });
                    }

                    // The left button and the cancel listener do nothing, so dismissing happens
                    // only through the paths that also clear the flag.
                    @Override
                    public void OnLeftButtonClick() {
                    }
                }, errorMsg, false, false, new DialogInterface.OnCancelListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }, new DialogConfig().setCloseIcon(com.dradenor.ai.R.drawable.scrape_card_close_selector, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // The close icon clears the login state locally (the empty strings and false
                    // flags go to handleLoginExpired) and then clears the flag.
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5136, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5136, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // 手动清除登录态, 退出登录
                        EventLogger.onEvent("REGLOGIN_CLOSE_BUTTON_CLICK");
                        LoginManager.getInstance().handleLoginExpired("", "", false, false);
                        dialogUtil.dismissDialog();
                        baseActivity.reloginDialogShowing = false;
                    }
                }), false, false);
            }
        }.sendEmptyMessage(0);
    }

    /**
     * Unlike appendParams, this adds the token only as a header, encoded, and also covers
     * SessionZybLogin responses.
     */
    @Override
    public void onParseType(Type type, List<String> headerParams) {
        if (PatchProxy.isSupport(new Object[]{type, headerParams}, this, changeQuickRedirect, false, 5120, new Class[]{Type.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, headerParams}, this, changeQuickRedirect, false, 5120, new Class[]{Type.class, List.class}, Void.TYPE);
            return;
        }
        // 登录态接口加uss到头部
        if (type == LiveUserInfo.class || type == UserRegister.class ||
                type == Userbzbind.class || LoginManager.getInstance().isLoggedIn() || type == SessionZybLogin.class) {
            String uss = PassportManager.getInstance().getUss();
            if (!TextUtils.isEmpty(uss)) {
                headerParams.add("ZYBUSS=" + StringUtils.encode(uss));
            }
        }

        // The tips number header is added only while tips are enabled and a non-empty TIPSNO
        // preference is stored.
        if (TipsConfig.isTipsEnabled()) {
            String tipsno = SharedPrefHelper.getString(CommonPreference.TIPSNO);
            if (!TextUtils.isEmpty(tipsno)) {
                headerParams.add("__tipsno__=" + tipsno);
            }
        }
    }

    /**
     * Does nothing, so inputs and callbacks pass through unchanged.
     */
    @Override
    public void onRequestInput(InputBase input, RequestCallback<?> callback) {
    }

    /**
     * Writes four cookie groups for each entry in domains: the login token, the tips flag, the
     * extra cookies with the skin value, and the tips number. On SDK 28 and lower privateHost is
     * used as given; above that it goes through normalizeUrl and each cookie gains SameSite=None
     * and Secure.
     */
    @Override
    public void onHostChanged(String privateHost) {
        if (PatchProxy.isSupport(new Object[]{privateHost}, this, changeQuickRedirect, false, 5121, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{privateHost}, this, changeQuickRedirect, false, 5121, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Example on SDK 28 with a logged-in user: "ZYBUSS=<token>;path=/;domain=third.example;"
        // is written for the first domain, and likewise for each of the others.
        String ussCookie = "ZYBUSS=";
        ussCookie += PassportManager.getInstance().getUss();
        ussCookie += ";path=/;";
        // After logout the same cookie is written with an expiry in the past, and a standard
        // cookie store treats that as deleting it.
        if (!LoginManager.getInstance().isLoggedIn()) {  // 退出需要expires过期
            ussCookie += "expires=Thu, 01-Jan-1970 00:00:10 GMT;";
        }
        // Each group sits in its own try with an empty catch, so a failure in one group does not
        // stop the groups after it.
        try {
            for (String host : domains) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    CookieManager.getInstance().setCookie(privateHost, ussCookie + "domain=" + host + ";");
                } else {
                    CookieManager.getInstance().setCookie(normalizeUrl(privateHost), ussCookie + "domain=" + host + ";SameSite=None;Secure;");
                }
            }
        } catch (Exception e) {
        }

        // The tips flag follows the same rule: it is written while tips are enabled and written
        // already expired when they are not.
        String tipsCookie = "__tips__=1;path=/;";
        if (!TipsConfig.isTipsEnabled()) {
            tipsCookie += "expires=Thu, 01-Jan-1970 00:00:10 GMT;";
        }
        try {
            for (String host : domains) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    CookieManager.getInstance().setCookie(privateHost, tipsCookie + "domain=" + host + ";");
                } else {
                    CookieManager.getInstance().setCookie(normalizeUrl(privateHost), tipsCookie + "domain=" + host + ";SameSite=None;Secure;");
                }
            }
        } catch (Exception ex) {

        }

        try {
            // Each entry in CookieUtils.extraCookies is written verbatim before ";path=/;" and the
            // domain attribute.
            for (String cookie : CookieUtils.extraCookies) {
                for (String host : domains) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        CookieManager.getInstance().setCookie(privateHost, String.format("%s;path=/;domain=" + host + ";", cookie));
                    } else {
                        CookieManager.getInstance().setCookie(normalizeUrl(privateHost), String.format("%s;path=/;domain=" + host + ";SameSite=None;Secure;", cookie));
                    }
                }
            }

            // 皮肤设置为灰色
            String dpGaryValue = "skin-gray";
            // The skin cookie is written on every call and shares a try with the extra cookies, so
            // an exception there skips it.
            for (String host : domains) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    CookieManager.getInstance().setCookie(privateHost, String.format("feSkinName=%s;path=/;domain=" + host + ";", dpGaryValue));
                } else {
                    CookieManager.getInstance().setCookie(normalizeUrl(privateHost), String.format("feSkinName=%s;path=/;domain=" + host + ";SameSite=None;Secure;", dpGaryValue));
                }
            }

        } catch (Exception ex) {

        }

        // This group is written only while tips are enabled and TIPSNO is non-empty; it has no try
        // around it, so an exception from setCookie here reaches the caller.
        if (TipsConfig.isTipsEnabled()) {
            String tipsno = SharedPrefHelper.getString(CommonPreference.TIPSNO);
            if (!TextUtils.isEmpty(tipsno)) {
                String cookie = "__tipsno__=%s;path=/;";
                for (String host : domains) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        CookieManager.getInstance().setCookie(privateHost, String.format(cookie + "domain=" + host + ";", tipsno));
                    } else {
                        CookieManager.getInstance().setCookie(normalizeUrl(privateHost), String.format(cookie + "domain=" + host + ";SameSite=None;Secure;", tipsno));
                    }
                }
            }
        }
    }

    /**
     * Returns the same host string that getBaseUrlByKey looks for when it swaps in a per-service
     * host.
     */
    @Override
    public String getDefaultHost() {
        return "api.main.example";
    }

    /**
     * Builds a new client on each call: the user-agent interceptor is passed to
     * builder.addInterceptor before DnsInterceptor, and the result is wrapped in
     * OkHttpNetworkClient.
     */
    @Override
    public NetworkClient createDefaultConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5123, new Class[0], NetworkClient.class)) {
            return (NetworkClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5123, new Class[0], NetworkClient.class);
        }
        // okhttp client
        final Interceptor interceptor = NetConfigImpl::interceptUserAgent;
        OkHttpClient.Builder builder = OkHttpClientFactory.getInstance().createClientBuilder();
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new DnsInterceptor());
        OkHttpClient okHttpClient = builder.build();
        return new OkHttpNetworkClient(okHttpClient);
    }

    /**
     * A request whose User-Agent-Forbid-Replace header equals "true" in any case (for example
     * "TRUE") keeps its own User-Agent; any other value, or no header, gets
     * UserAgentConfig.userAgent. The marker header is left on the request either way.
     */
    private static Response interceptUserAgent(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, null, changeQuickRedirect, true, 5130, new Class[]{Interceptor.Chain.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, null, changeQuickRedirect, true, 5130, new Class[]{Interceptor.Chain.class}, Response.class);
        }
        String noReplaceUA = chain.request().header("User-Agent-Forbid-Replace");
        boolean canReplaceUA = !"true".equalsIgnoreCase(noReplaceUA);
        Request.Builder builder = chain.request().newBuilder();
        if (canReplaceUA) {
            builder.removeHeader("User-Agent").addHeader("User-Agent", UserAgentConfig.userAgent);
        }
        return chain.proceed(builder.build());
    }

    /**
     * Uses the parent class's signature unchanged.
     */
    @Override
    public String getSignature(com.android.volley.Request request, String content) {
        if (PatchProxy.isSupport(new Object[]{request, content}, this, changeQuickRedirect, false, 5124, new Class[]{com.android.volley.Request.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{request, content}, this, changeQuickRedirect, false, 5124, new Class[]{com.android.volley.Request.class, String.class}, String.class);
        }
        return super.getSignature(request, content);
    }

    /**
     * Every Volley URL passes through UrlRewriteHelper.rewrite before it is opened.
     */
    @Override
    public com.android.volley.toolbox.HurlStack.UrlRewriter getHttpClientFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5125, new Class[0], com.android.volley.toolbox.HurlStack.UrlRewriter.class)) {
            return (com.android.volley.toolbox.HurlStack.UrlRewriter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5125, new Class[0], com.android.volley.toolbox.HurlStack.UrlRewriter.class);
        }
        return new com.android.volley.toolbox.HurlStack.UrlRewriter(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String rewriteUrl(String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 5137, new Class[]{String.class}, String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 5137, new Class[]{String.class}, String.class);
                }
                return UrlRewriteHelper.rewrite(url);
            }
        };
    }

    /**
     * Joining is left entirely to BaseUtil.join.
     */
    @Override
    public String joinParams(List<String> options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, changeQuickRedirect, false, 5126, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{options}, this, changeQuickRedirect, false, 5126, new Class[]{List.class}, String.class);
        }
        return BaseUtil.join(options);
    }

    /**
     * Reports whatever BaseUtil.isTestEnv returns.
     */
    @Override
    public boolean isTestEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5127, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5127, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return BaseUtil.isTestEnv();
    }

    /**
     * The headers come from CommonHeaderProvider on each call.
     */
    @Override
    public Map<String, String> getCommonHeaders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5128, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5128, new Class[0], Map.class);
        }
        return CommonHeaderProvider.getHeaders();
    }

    /**
     * Lets a request go through normally first; when it throws or its response fails the
     * isSuccessful() check, a request whose path is listed in httpDnsPaths is sent once more to the
     * URL and host from LiveHttpDns.lookup. Every outcome for listed paths is logged as event
     * E0J_001.
     */
    public static class DnsInterceptor implements Interceptor  {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Matched with contains, so any path holding one of these strings counts; for example
         * "liveui/student/classroom/initroom" already matches the "init" entry.
         */
        private static String[] httpDnsPaths = {"goods/na/course/getskucate",
                "frontcourse/teach/summary/appoutline", "course/cloud/reqctrl",
                "jxconf/cloud/frontreqctrl", "jxconf/cloud/reqctrl",
                "liveui/student/classroom/init", "liveui/student/classroom/initroom",
                "liveui/student/classroom/preloading", "icourse/classroom/preloading"};

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 5138, new Class[]{Interceptor.Chain.class}, Response.class)) {
                return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 5138, new Class[]{Interceptor.Chain.class}, Response.class);
            }
            Request request = chain.request();
            // "1" marks the normal route and becomes "2" once the request is rerouted; it is sent
            // as native_Type in the events.
            String type = "1";
            Response response = null;
            IOException okhttpCatchEx = null;
            // The IOException is kept rather than thrown so that the fallback below can still run.
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                e.printStackTrace();
                okhttpCatchEx = e;
            }

            // A response that passes the check is returned as it is; an event with native_End "2"
            // is logged only when its path is listed.
            if (response != null && response.isSuccessful()) {
                String path = request.url().encodedPath();
                for (String p : httpDnsPaths) {
                    if (path.contains(p)) {
                        EventLogger.onEventWithParams("E0J_001", new String[]{"native_Host",
                                request.url().host(), "native_Path", path,
                                "native_Type", type, "native_End", "2"});
                        break;
                    }
                }
                return response;
            }

            String path = request.url().encodedPath();
            boolean need = false;
            for (String p : httpDnsPaths) {
                if (path.contains(p)) {
                    need = true;
                    break;
                }
            }
            // For unlisted paths the first attempt's result is final: its exception is rethrown,
            // or else its response is returned.
            if (!need) {
                if (okhttpCatchEx != null) {
                    throw okhttpCatchEx;
                }
                return response;
            }

            // The first attempt's failure is reported with type "1", end "2" and code -1 before
            // any retry.
            if (okhttpCatchEx != null) {
                reportRequestEvent(request.url(), "1", "2", -1, okhttpCatchEx.getMessage());
            }

            // Only the pass with requestCount 1 performs the lookup and the retry.
            int requestCount = 0;
            final int maxCount = 3;
            while (requestCount < maxCount && (response == null || !response.isSuccessful())) {
                requestCount++;
                HttpUrl requestUrl = request.url();
                if (requestCount == 1) {
                    // 第一次进入的时候请求httpdns
                    LiveHttpDns.DnsResult httpDnsModel = LiveHttpDns.lookup(requestUrl.toString());
                    // When the lookup yields no new URL the loop ends, and the first attempt's
                    // exception is rethrown after it, or its response returned.
                    if (httpDnsModel == null || TextUtils.isEmpty(httpDnsModel.newUrl)) {
                        // 如果httpdns请求失败，不进行二次请求，抛出okhttp异常
                        break;
                    }
                    // OkHttp's newBuilder(String) resolves newUrl against the request URL and
                    // returns null when it can't be parsed.
                    HttpUrl.Builder builder = requestUrl.newBuilder(httpDnsModel.newUrl);
                    if (builder != null) {
                        try {
                            type = "2";
                            // The reroute is logged with native_End "1" before it is sent; the
                            // retried request keeps the original method, headers and body, and
                            // only its URL changes.
                            EventLogger.onEventWithParams("E0J_001", new String[]{"native_Host",
                                    request.url().host(), "native_Path",
                                    request.url().encodedPath(), "native_Type", type,
                                    "native_End", "1"});
                            requestUrl = builder.host(httpDnsModel.host).build();
                            if (response != null) {
                                response.close();
                            }
                            response = chain.proceed(request.newBuilder().url(requestUrl).build());

                            // Once the retry returns, its response is final whatever its status,
                            // and the first attempt's exception is dropped.
                            okhttpCatchEx = null;
                            break;
                        } catch (IOException e) {
                            e.printStackTrace();
                            okhttpCatchEx = e;
                            // A failed retry is reported with type "2" and its exception is kept,
                            // so it is thrown after the loop.
                            reportRequestEvent(request.url(), "2", "2", -1, okhttpCatchEx.getMessage());
                        }
                    } else {
                        // With no builder the method returns the response from the first attempt,
                        // or rethrows its error when it produced no response.
                        if (response != null) {
                            okhttpCatchEx = null;
                        }
                    }
                }
            }

            if (okhttpCatchEx != null) {
                throw okhttpCatchEx;
            }
            // Logs the outcome with native_End "2", and with native_Type "2" if the request was
            // rerouted or "1" if it was not.
            EventLogger.onEventWithParams("E0J_001", new String[]{"native_Host", request.url().host(),
                    "native_Path", request.url().encodedPath(), "native_Type", type,
                    "native_End", "2"});
            return response;
        }

        /**
         * Sends the same E0J_001 event as the other calls with two more fields, the code and the
         * error text; the callers in this class always pass -1 as the code.
         */
        public void reportRequestEvent(HttpUrl httpUrl, String type, String end, int code, String errMsg) {
            if (PatchProxy.isSupport(new Object[]{httpUrl, type, end, new Integer(code), errMsg}, this, changeQuickRedirect, false, 5139, new Class[]{HttpUrl.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{httpUrl, type, end, new Integer(code), errMsg}, this, changeQuickRedirect, false, 5139, new Class[]{HttpUrl.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
                return;
            }
            EventLogger.onEventWithParams("E0J_001", new String[]{
                    "native_Host", httpUrl.host(),
                    "native_Path", httpUrl.encodedPath(),
                    "native_Type", type,
                    "native_End", end,
                    "native_Code", String.valueOf(code),
                    "native_Error", errMsg});
        }
    }

    public static String normalizeUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 5129, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 5129, new Class[]{String.class}, String.class);
        }
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        if (url.startsWith("https://")) {
            return url;
        } else if (url.startsWith("http://")) {
            return "https://" + url.substring(7);
        } else {
            return "https://" + url;
        }
    }
}
