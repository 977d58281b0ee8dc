/*
 * Builds and starts intents that open Flutter pages, and builds Flutter fragments from a Bundle.
 * launchFlutterPage calls createFlutterIntent. That method sends URLs accepted by
 * FlutterPageRegistry to FlutterIntentFactory, and sends every other URL to
 * createFlutterIntentWithOptions. The options path picks the activity class in stages: the URL
 * query first, then the orientation keys in the parameter map, then the dialog flag, with each
 * later stage able to override the earlier one. It then builds the intent with
 * FalconFlutterActivity.Builder and adds the launch-mode flags. Every method first asks Robust's
 * PatchProxy whether to run a replacement instead of its own body.
 */
package com.syronix.airclass.flutter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterActivity;
import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.airclass.flutter.activity.YKFlutterDialogActivity;
import com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity;
import com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity;
import com.syronix.airclass.flutter.util.FlutterPageRegistry;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter页面启动器
 * 统一处理Flutter页面启动逻辑
 */
public class FlutterPageLauncher {
    /**
     * Passed to PatchProxy at the start of every method here; when PatchProxy reports the call as
     * supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 启动Flutter页面
     */
    public static void launchFlutterPage(Activity activity, String url, HashMap<String, Object> urlParam) {
        // A supported PatchProxy result means nothing is started here.
        if (PatchProxy.proxy(new Object[]{activity, url, urlParam}, null, changeQuickRedirect, true, 18013, new Class[]{Activity.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // 创建意图
        Intent intent = createFlutterIntent(activity, url, urlParam);
        // 启动页面
        activity.startActivity(intent);
    }
    
    /**
     * 创建Flutter页面意图
     */
    public static Intent createFlutterIntent(Activity activity, String url, Map<String, Object> urlParam) {
        // When PatchProxy reports support, its result is returned as the Intent and the registry
        // check is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, url, urlParam}, null, changeQuickRedirect, true, 18016, new Class[]{Activity.class, String.class, Map.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // 判断是否为允许的FlutterPage页面
        boolean isAllowedFlutterPage = FlutterPageRegistry.isAllowedPage(url);
        // Registry-allowed URLs take the factory path; all others take the option-based path with
        // a null custom URL.
        if (isAllowedFlutterPage) {
            // 使用FlutterIntentFactory创建Intent
            return FlutterIntentFactory.createIntent(activity, url, urlParam);
        } else {
            // 使用原有逻辑
            return createFlutterIntentWithOptions(activity, url, null, urlParam);
        }
    }
    
    /**
     * 创建带选项的Flutter意图
     */
    public static Intent createFlutterIntentWithOptions(Activity activity, String url, String customUrl, Map<String, Object> urlParamMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, url, customUrl, urlParamMap}, null, changeQuickRedirect, true, 18017, new Class[]{Activity.class, String.class, String.class, Map.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // 1. 确定目标Activity类
        Class activityClass = YKFlutterBaseActivity.class;
        // A null map is replaced so the containsKey checks below and the builder's setParams both
        // receive a map.
        if (urlParamMap == null) {
            urlParamMap = new HashMap<>();
        }
        // Boolean.parseBoolean returns true only for "true" in any case, so a missing query value
        // keeps the base class; "page?forceOrientation=TRUE" picks landscape on a tablet and
        // portrait on a phone. Any Throwable from parsing is printed and leaves the class
        // unchanged.
        try {
            boolean forceOrientation=Boolean.parseBoolean(Uri.parse(url).getQueryParameter("forceOrientation"));
            if(forceOrientation){
                activityClass=ScreenUtil.isTablet(activity)?YKFlutterLandscapeActivity.class:YKFlutterPortraitActivity.class;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs after the URL check and can override it. Only a real Boolean true counts, so the
        // string "true" is ignored.
        if (urlParamMap.containsKey("forceOrientation")) {
            Object forceOrientation = urlParamMap.get("forceOrientation");
            if (forceOrientation instanceof Boolean) {
                if ((Boolean)forceOrientation) {
                    // With force_landscape present, only Boolean true switches to landscape;
                    // otherwise the class chosen by the URL step stays, e.g. a phone whose URL
                    // chose portrait stays portrait when force_landscape is false.
                    if (urlParamMap.containsKey("force_landscape")) {
                        Object isLandscape = urlParamMap.get("force_landscape");
                        //横屏
                        if (isLandscape instanceof Boolean && (Boolean) isLandscape) {
                            activityClass = YKFlutterLandscapeActivity.class;
                        }
                    } else {
                        //判断设备类型，开启相应屏幕方向
                        if(ScreenUtil.isTablet(activity)){//平板
                            activityClass = YKFlutterLandscapeActivity.class;
                        }else{
                            activityClass = YKFlutterPortraitActivity.class;
                        }
                    }
                }
            }
        }
        
        // Checked last, so dialog_for_activity set to Boolean true wins over every orientation
        // choice above.
        if (urlParamMap.containsKey("dialog_for_activity")) {
            Object dialogForActivity = urlParamMap.get("dialog_for_activity");
            if (dialogForActivity instanceof Boolean) {
                if ((Boolean)dialogForActivity) {
                    activityClass = YKFlutterDialogActivity.class;
                }
            }
        }
        
        // 2. 使用Falcon构建器创建Intent
        Intent intent = new FalconFlutterActivity
                .Builder(activityClass)
                .setBackgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                .setFlag(false)
                .setCustomUrl(customUrl)
                .setRoute(url)
                .setParams(urlParamMap)
                .build(activity);
        
        // 3. 设置路由信息
        intent.putExtra("route", url);
        
        // 4. 处理启动模式
        if (urlParamMap.containsKey("activity_launch_mode")) {
            // The value must be an Integer; addFlags ORs its bits into the intent's existing
            // flags, so flags set by the builder are kept. A value of any other type is ignored.
            Object mode = urlParamMap.get("activity_launch_mode");
            if (mode instanceof Integer) {
                intent.addFlags((Integer) mode);
            }
        }
        
        // The intent opens with an opaque background and carries the route twice: once through the
        // builder and once as a plain "route" extra.
        return intent;
    }
    
    /**
     * 创建Flutter Fragment
     */
    public static Fragment createFlutterFragment(Activity ctx, Class<? extends FalconFlutterBoostFragment> fgClass, Bundle arguments) {
        // A supported PatchProxy result is returned as the Fragment in place of the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx, fgClass, arguments}, null, changeQuickRedirect, true, 18018, new Class[]{Activity.class, Class.class, Bundle.class}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        // arguments must be non-null because getString is called on it directly; url is null when
        // the key is absent.
        String url = arguments.getString("url");
        HashMap<String, Object> stringObjectHashMap = null;
        try {
            
            // url_param is used only when it is a HashMap instance. A missing key or any other
            // type leaves the map null, and the step below replaces it with an empty map.
            if (arguments.containsKey("url_param")) {
                Object objParams = arguments.get("url_param");
                if (objParams instanceof HashMap) {
                    stringObjectHashMap = (HashMap<String, Object>) objParams;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (stringObjectHashMap == null) {
            stringObjectHashMap = new HashMap<>();
        }
        // The fragment is built with no custom URL and always receives a non-null parameter map.
        return new FalconFlutterBoostFragment
                .Builder(fgClass)
                .setFlag(false)
                .setUrl(url)
                .setParams(stringObjectHashMap)
                .setCustomUrl(null)
                .build();
    }
}
