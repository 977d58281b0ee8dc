/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent pass the intent to the SDK
 * handler, which calls onReq for messages opened from WeChat and onResp for results. Requests
 * become an intent on the app's own scheme, mini-program results go to a registered
 * MiniProgramListener, and other results go to the shared WxShareUtil. The share callback and the
 * listener list are static, so other code fills them before a result arrives, and onDestroy
 * empties both.
 */
package com.syronix.xiaolusuyang.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.wechat.MiniProgramListener;
import com.baidu.homework.common.wechat.WxListener;
import com.baidu.homework.common.utils.WxShareUtil;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.helper.HelperStrings;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.router.PageDefineMatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXEntryActivity extends YKBaseActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static WxShareUtil shareUtil;
    public static String appId;
    /**
     * This is a copy-on-write list, so findListener's iterator works on a snapshot while add and
     * remove run.
     */
    private static CopyOnWriteArrayList<WxListener> listeners = new CopyOnWriteArrayList<>();
    private IWXAPI api;

    static {
        // The app id is chosen once, when the class loads, from the release or debug value; later
        // changes to the release flag are not seen.
        if (BaseApplication.isReleased()) {
            appId = HelperStrings.releaseAppId;
        } else {
            appId = HelperStrings.debugAppId;
        }
    }

    @Override // com.baidu.homework.livecommon.base.YKBaseActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 29971, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        this.api = WXAPIFactory.createWXAPI(this, appId, true);
        this.api.registerApp(appId);
        // Exceptions from handling the first intent are caught and printed instead of ending
        // onCreate.
        try {
            this.api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 29972, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent afterwards returns this newest intent, not the
        // one the activity was created with.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
        if (PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 29973, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        // type 4: a message opened from WeChat; its extra data is routed as a url
        if (baseReq.getType() == 4 && (baseReq instanceof ShowMessageFromWX.Req)) {
            String messageExt = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
            String host = PageDefineMatcher.getHost();
            // The message's extra text is encoded as a single url query parameter; for example, an
            // extra of "a b" becomes url=a%20b on the app's scheme and host.
            Uri uri = Uri.parse(PageDefineMatcher.getScheme() + "://" + host + "?url=" + Uri.encode(messageExt));
            try {
                // The inner url is read back and parsed. Unless it carries notLogin=true, a user
                // who is not logged in gets no navigation and the activity just finishes. Any
                // exception during this check is swallowed, and navigation goes ahead.
                if (!Uri.parse(uri.getQueryParameter("url")).getBooleanQueryParameter("notLogin", false) && !AppVersion.getInstance().isLogin()) {
                    finish();
                    return;
                }
            } catch (Exception unused) {
            }
            Intent intent = new Intent();
            // The intent carries only the data uri, so whichever component handles that scheme and
            // host receives it.
            intent.setData(uri);
            startActivity(intent);
        }
        baseReq.getType();
        // Every request ends the activity, whatever its type.
        finish();
    }

    public static void setShareUtil(WxShareUtil wxShareUtil) {
        shareUtil = wxShareUtil;
    }

    /**
     * For each interface the listener's own class declares that is a WxListener type, the listener
     * already registered for it is removed first. A new listener therefore replaces the old one
     * for that interface. Null is ignored.
     */
    public static void addListener(WxListener wxListener) {
        if (PatchProxy.proxy(new Object[]{wxListener}, null, changeQuickRedirect, true, 29974, new Class[]{WxListener.class}, Void.TYPE).isSupported || wxListener == null) {
            return;
        }
        for (Class interfaceClass : wxListener.getClass().getInterfaces()) {
            if (WxListener.class.isAssignableFrom(interfaceClass)) {
                removeListener(findListener(interfaceClass));
            }
        }
        listeners.add(wxListener);
    }

    public static void removeListener(WxListener wxListener) {
        if (PatchProxy.proxy(new Object[]{wxListener}, null, changeQuickRedirect, true, 29975, new Class[]{WxListener.class}, Void.TYPE).isSupported || wxListener == null || !listeners.contains(wxListener)) {
            return;
        }
        listeners.remove(wxListener);
    }

    // Returns the registered listener that directly implements the given interface.
    private static WxListener findListener(Class<? extends WxListener> cls) {
        Class[] interfaces;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 29976, new Class[]{Class.class}, WxListener.class);
        if (proxy.isSupported) {
            return (WxListener) proxy.result;
        }
        if (cls == null) {
            return null;
        }
        Iterator<WxListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WxListener listener = iterator.next();
            if (listener != null && (interfaces = listener.getClass().getInterfaces()) != null) {
                for (Class interfaceClass : interfaces) {
                    // The comparison is by identity, so a listener that implements only a
                    // subinterface of cls does not match.
                    if (interfaceClass != null && interfaceClass == cls) {
                        return listener;
                    }
                }
            }
        }
        return null;
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 29977, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseResp == null) {
            finish();
            return;
        }
        // type 19: result of launching a mini program
        if (baseResp.getType() == 19) {
            WXLaunchMiniProgram.Resp resp = (WXLaunchMiniProgram.Resp) baseResp;
            WxListener findListener = findListener(MiniProgramListener.class);
            if (findListener != null) {
                findListener.onResult(resp.errCode, resp.errStr);
                // The listener is removed after its first result, so each registration receives at
                // most one mini-program result.
                removeListener(findListener);
            }
        } else {
            // Every response other than a mini-program result, whatever its type, goes to the
            // share callback when one is set.
            WxShareUtil wxShareUtil = shareUtil;
            if (wxShareUtil != null) {
                wxShareUtil.onResult(baseResp.errCode, baseResp.errStr);
            }
        }
        finish();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // This clears the static state for the whole process, so listeners and the share callback
        // must be set again before the next WeChat callback.
        shareUtil = null;
        listeners.clear();
    }
}
