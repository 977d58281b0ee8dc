/*
 * Bridges the app's router to the Flutter runtime. initFlutter starts the engine and, once the
 * engine reports completion, registers action handlers on the shared FalconDispatcher singleton.
 * openFlutterRoute and createRouteIntent turn a route string plus extra parameters into a launched
 * page or an Intent through FlutterPageLauncher. Both route paths add the same two entries before
 * handing the map on: isLogin, read from UserCenterBridge, and a default forceOrientation of true.
 * isFlutterInited reports FlutterEngineManager.isEngineReady, so callers can check readiness
 * before routing. Every method first asks Robust's PatchProxy whether a loaded patch claims it,
 * and if so returns that patch's outcome instead.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.melviro.FalconDispatcher;
import com.melviro.FalconTypes;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.FlutterEngineManager;
import com.syronix.airclass.flutter.FlutterPageLauncher;
import com.syronix.airclass.flutter.action.common.FalconActionWorkerCommon;
import com.syronix.airclass.flutter.action.handler.ArcLogActionHandler;
import com.syronix.airclass.flutter.action.handler.HttpActionHandler;
import com.syronix.airclass.flutter.action.handler.LogEventActionHandler;
import com.syronix.airclass.flutter.action.hardware.HardwareAction;
import com.syronix.airclass.flutter.action.login.LoginActionWorker;
import com.syronix.airclass.flutter.action.setting.WorkerSettingAction;
import com.syronix.airclass.flutter.action.setting2.FalconSettingAction;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import java.util.HashMap;
import java.util.Map;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IFlutterService")
public class FlutterServiceImpl implements IFlutterService {
    /**
     * Patch hook consulted by every PatchProxy.proxy call in this class; when no patch is
     * installed the original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void preloadFlutter(Application app) {

    }

    @Override
    public void initFlutter(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 15580, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Handlers are registered inside onComplete rather than right after initEngine
            // returns, so they are only added once the engine reports it has finished; any
            // Throwable thrown by initEngine itself is printed and swallowed.
            FlutterEngineManager.initEngine(app, new FlutterEngineManager.InitCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                // com.syronix.airclass.flutter.FlutterEngineManager.InitCallback
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15591, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Four handlers are added through registerNormalHandler. The three
                    // registerHandler calls below each bind one handler to a single action type on
                    // the CRITICAL channel, and FalconSettingAction is registered last.
                    FalconDispatcher.getInstance().registerNormalHandler(new HardwareAction());
                    FalconDispatcher.getInstance().registerNormalHandler(new FalconActionWorkerCommon());
                    FalconDispatcher.getInstance().registerNormalHandler(new LoginActionWorker());
                    FalconDispatcher.getInstance().registerNormalHandler(new WorkerSettingAction());
                    FalconDispatcher.getInstance().registerHandler(new HttpActionHandler(), FalconTypes.ActionType.HTTP_REQUEST.getValue(), FalconTypes.ChannelName.CRITICAL.getValue());
                    FalconDispatcher.getInstance().registerHandler(new ArcLogActionHandler(), FalconTypes.ActionType.ARC_LOG.getValue(), FalconTypes.ChannelName.CRITICAL.getValue());
                    FalconDispatcher.getInstance().registerHandler(new LogEventActionHandler(), FalconTypes.ActionType.LOG_EVENT.getValue(), FalconTypes.ChannelName.CRITICAL.getValue());
                    FalconDispatcher.getInstance().registerNormalHandler(new FalconSettingAction());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void openFlutterRoute(Activity activity, String route, HashMap<String, Object> res) {
        if (PatchProxy.proxy(new Object[]{activity, route, res}, this, changeQuickRedirect, false, 15583, new Class[]{Activity.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // parseRoute strips the scheme and query from route and merges the query into res, so the
        // launched page receives a bare path plus one parameter map.
        Pair<String, HashMap<String, Object>> routeInfo = parseRoute(route, res);
        FlutterPageLauncher.launchFlutterPage(activity, routeInfo.first, routeInfo.second);

    }

    private Pair<String, HashMap<String, Object>> parseRoute(String route, HashMap<String, Object> originParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{route, originParam}, this, changeQuickRedirect, false, 15584, new Class[]{String.class, HashMap.class}, Pair.class);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        if (originParam == null) {
            originParam = new HashMap<>();
        }
        // 删除scheme头
        if (route.contains("flutter://")) {
            route = route.replace("flutter://", "");

        }
        // 取出url里的参数
        String query = Uri.parse(route).getEncodedQuery();
        // Query pairs are put over any existing entries, so a key in the URL overrides the same
        // key passed in the map; a pair with no '=' maps to the empty string.
        if (!TextUtils.isEmpty(query)) {
            String[] params = query.split("&");
            if (params != null && params.length > 0) {
                for (String param : params) {
                    String[] kvs = param.split("=", 2);
                    if (kvs.length > 0) {
                        originParam.put(Uri.decode(kvs[0]), kvs.length >= 2 ? Uri.decode(kvs[1]) : "");
                    }
                }
            }
        }
        // 删除？之后的url参数
        String[] urls = route.split("\\?");
        if (urls != null && urls.length > 0) {
            route = urls[0];
        }
        try {
            // isLogin is always overwritten with the current login state, while forceOrientation
            // is only defaulted to true when the caller did not set it. If the service lookup
            // throws, the error is printed and neither entry is added.
            originParam.put("isLogin", ServiceProvider.getService(UserCenterBridge.class).isEnabled());
            if (!originParam.containsKey("forceOrientation")) {
                originParam.put("forceOrientation", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new Pair<>(route, originParam);
    }

    @Override
    public Intent createRouteIntent(Activity activity, String route, Map<String, Object> extra) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, route, extra}, this, changeQuickRedirect, false, 15586, new Class[]{Activity.class, String.class, Map.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // Applies the same isLogin and forceOrientation rules as parseRoute, but the route reaches
        // createFlutterIntent unchanged, with no scheme or query stripping. A non-null extra map
        // is modified in place.
        Map<String, Object> originParam = extra != null ? extra : new HashMap<>();
        try {
            originParam.put("isLogin", ServiceProvider.getService(UserCenterBridge.class).isEnabled());
            if (!originParam.containsKey("forceOrientation")) {
                originParam.put("forceOrientation", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return FlutterPageLauncher.createFlutterIntent(activity, route, originParam);
    }

    @Override
    public boolean isFlutterInited() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15589, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : FlutterEngineManager.isEngineReady();
    }
}
