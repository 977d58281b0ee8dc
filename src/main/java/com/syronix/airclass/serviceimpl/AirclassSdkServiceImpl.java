/*
 * Connects the airclass service interface to host app screens and to WeChat mini programs. launch
 * and openUriForResult start host activities, and launchTab hands a tab index to the event bus.
 * openUri first shows a URL-scheme confirmation dialog, and its confirm button calls
 * launchMiniProgram with the same Uri. launchMiniProgram reaches the WeChat Open SDK only through
 * reflection, so no class of that SDK is referenced at compile time. Every method first asks the
 * patch proxy and returns early when a patch reports the call as handled.
 */
package com.syronix.airclass.serviceimpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.scheme.UrlSchemeDialog;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.helper.HelperStrings;
import com.baidu.homework.livecommon.util.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.out.IAirclassService;
import com.syronix.design.toast.ToastUtil;
import com.syronix.services.api.page.PageIntentFactory;
import com.syronix.services.api.page.PageType;
import com.syronix.services.provider.ServiceProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IAirclassService")
public class AirclassSdkServiceImpl implements IAirclassService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void launch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22153, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // createLiveIntent may return null, and then nothing starts. A failing startActivity is
        // only printed, so callers never see an exception.
        Intent createLiveIntent = IndexActivity.createLiveIntent(context);
        if (createLiveIntent != null) {
            try {
                context.startActivity(createLiveIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void launchTab(Context context, int i) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(i)}, this, changeQuickRedirect, false, 22154, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // This only posts the tab index inside a SimpleEvent with event id 46 and returns. Any
            // tab switch is left to whatever subscribes to that event.
            EventBus.post(new SimpleEvent<>(46, Integer.valueOf(i)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openUri(final Context context, final Uri uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 22155, new Class[]{Context.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // flowPond may be absent. org.json's putOpt ignores a null value, so the payload then
        // carries just handlesURLScheme and from.
        String queryParameter = uri.getQueryParameter("flowPond");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt("handlesURLScheme", 1);
            jSONObject.putOpt("from", 3);
            jSONObject.putOpt("flowPond", queryParameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Nothing launches until the user confirms. onCancel does nothing, and onConfirm passes
        // the original context and uri on to launchMiniProgram.
        UrlSchemeDialog.show(context, jSONObject, new UrlSchemeDialog.ConfirmListener() {

            @Override // com.baidu.homework.common.scheme.UrlSchemeDialog.ConfirmListener
            public void onCancel() {
            }

            @Override // com.baidu.homework.common.scheme.UrlSchemeDialog.ConfirmListener
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22158, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AirclassSdkServiceImpl.this.launchMiniProgram(context, uri);
            }
        });
    }

    /**
     * Reads appId, userName, path and type from the uri and sends a WXLaunchMiniProgram request by
     * reflection. Every failure, including a missing SDK class, lands in the final catch and is
     * only printed.
     */
    public void launchMiniProgram(Context context, Uri uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 22156, new Class[]{Context.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // The WeChat API object is created with AppVersion.getContext(), not with the caller's
        // context, so without it there is nothing to launch.
        if (AppVersion.getContext() == null) {
            return;
        }
        String queryParameter = uri.getQueryParameter("appId");
        if (TextUtils.isEmpty(queryParameter)) {
            // An empty appId falls back to HelperStrings.debugAppId in debug builds and to a fixed
            // id otherwise. An empty userName falls back to HelperStrings.miniProgramUserName.
            queryParameter = AppVersion.isDebug() ? HelperStrings.debugAppId : "YOUR_WECHAT_APP_ID";
        }
        String queryParameter2 = uri.getQueryParameter("userName");
        if (TextUtils.isEmpty(queryParameter2)) {
            queryParameter2 = HelperStrings.miniProgramUserName;
        }
        String queryParameter3 = uri.getQueryParameter("path");
        // type defaults to 0. Integer.parseInt throws on a missing or non-numeric value such as
        // type=abc, the exception is printed, and miniprogramType stays 0. type=2 sends 2.
        int i = 0;
        try {
            i = Integer.parseInt(uri.getQueryParameter("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object invoke = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory").getDeclaredMethod("createWXAPI", Context.class, String.class).invoke(null, AppVersion.getContext(), queryParameter);
            Method method = null;
            try {
                // getDeclaredMethod finds only methods declared on the concrete class, so an
                // inherited isWXAppInstalled is looked up again with getMethod.
                method = invoke.getClass().getDeclaredMethod("isWXAppInstalled", new Class[0]);
            } catch (NoSuchMethodException e2) {
                method = invoke.getClass().getMethod("isWXAppInstalled", new Class[0]);
            }
            // The request is built only when the installed check returns true. Otherwise a toast
            // asks the user to install WeChat first.
            if (method == null || ((Boolean) method.invoke(invoke, new Object[0])).booleanValue()) {
                Class<?> cls = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");
                Object newInstance = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                Field declaredField = cls.getDeclaredField("userName");
                declaredField.setAccessible(true);
                declaredField.set(newInstance, queryParameter2);
                // path is optional. When it is empty the field stays unset; otherwise the value is
                // stored as it was read from the uri.
                if (!TextUtils.isEmpty(queryParameter3)) {
                    Field declaredField2 = cls.getDeclaredField("path");
                    declaredField2.setAccessible(true);
                    declaredField2.set(newInstance, queryParameter3);
                }
                Field declaredField3 = cls.getDeclaredField("miniprogramType");
                declaredField3.setAccessible(true);
                declaredField3.set(newInstance, Integer.valueOf(i));
                Class<?> cls2 = Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq");
                Method method2 = null;
                // sendReq is invoked in the finally block, so it fires for whichever lookup
                // succeeded, declared or inherited. If both lookups fail, method2 stays null,
                // nothing is sent, and the NoSuchMethodException reaches the outer catch.
                try {
                    method2 = invoke.getClass().getDeclaredMethod("sendReq", cls2);
                    if (method2 == null) {
                        return;
                    }
                } catch (NoSuchMethodException e3) {
                    method2 = invoke.getClass().getMethod("sendReq", cls2);
                    if (method2 == null) {
                        return;
                    }
                } finally {
                    if (method2 != null) {
                        method2.invoke(invoke, newInstance);
                    }
                }
            } else {
                ToastUtil.show("微信还没安装呢，请先安装微信哟");
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    @Override
    public void openUriForResult(Context context, Uri uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 22157, new Class[]{Context.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // The uri's type parameter, defaulting to 0, reaches the index page as the intent_type
            // extra. The page is started with startActivity, so no result comes back here.
            bundle.putInt("intent_type", UriUtils.getInt(uri, "type", 0));
            context.startActivity(ServiceProvider.getService(PageIntentFactory.class).createIntent(PageType.INDEX_ACTIVITY, bundle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
