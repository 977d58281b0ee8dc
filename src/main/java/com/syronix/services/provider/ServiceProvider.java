/*
 * Service locator mapping interface names to implementation class names and creating one instance
 * per interface on demand. The static block fills the name table once; getService first consults
 * the patch proxy, then the instance cache, and only on a miss loads the mapped class by name and
 * builds it through its no-argument constructor. Successful instances are cached under their Class
 * key, so later calls that reach the cache return the same object. After class initialisation both
 * maps are touched only inside the synchronized getService, so lookups and first creation run one
 * thread at a time.
 */
package com.syronix.services.provider;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口到实现类的映射表，实例通过反射创建并缓存
 */
public class ServiceProvider {
    /**
     * Static hook handed to PatchProxy.proxy in getService; the proxy result decides whether the
     * method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache of created instances keyed by the requested Class; getService adds an entry only after
     * construction succeeds, so a failed creation leaves no entry and is retried on the next call.
     * Values are never null, since newInstance either returns an object or throws.
     */
    private static Map<Class<?>, Object> instances = new HashMap<>();
    /**
     * Interface name to implementation class name, loaded by name on first use, so that an entry
     * whose class is missing from a build fails alone. It is filled once in the static block and
     * only read afterwards.
     */
    private static Map<String, String> implementations = new HashMap<>();

    static {
        // Each key must equal Class.getName() of the interface passed to getService, since that
        // string is the lookup; a nested interface would be named with '$' rather than '.'. Each
        // value's class needs a no-argument constructor reachable by newInstance.
        implementations.put("com.syronix.services.api.log.LogBridge", "com.baidu.homework.activity.live.service.LogBridgeImpl");
        implementations.put("com.syronix.services.api.usercenter.UserCenter", "com.baidu.homework.common.ChooseServiceImpl");
        implementations.put("com.baidu.homework.router2.HybridRouteProvider", "com.dradenor.yike.mvp.preclass.PreTargetIntentImp");
        implementations.put("com.syronix.services.api.navigation.WebIntentFactory", "com.syronix.router.PageJumpServiceImpl");
        implementations.put("com.syronix.services.api.timer.TimerBridge", "com.baidu.homework.router.serviceimpl.NoOpCallback");
        implementations.put("com.baidu.homework.router.service.pay.FePayService", "com.baidu.homework.router.serviceimpl.FePayServiceImpl");
        implementations.put("com.baidu.homework.router.service.sale.SalePageService", "com.baidu.homework.router.serviceimpl.SalePageServiceImpl");
        // This key differs from the pay.FePayService key above only by package; full names are
        // compared, so both entries coexist with different implementations.
        implementations.put("com.baidu.homework.router.service.sale.FePayService", "com.baidu.homework.router.serviceimpl.SaleFePayServiceImpl");

        implementations.put("com.syronix.services.api.init.AppInitializer", "com.baidu.homework.livecommon.base.AppInitializerImpl");
        implementations.put("com.baidu.homework.router.service.PhotoCameraService", "com.baidu.homework.common.camera.PhotoCameraServiceImpl");
        implementations.put("com.baidu.homework.router.service.live.CameraUploadService", "com.syronix.airclass.serviceimpl.common.CameraUploadAction");
        implementations.put("com.baidu.homework.router.service.avatar.AvatarService", "com.baidu.homework.common.photo.AvatarServiceImpl");
        implementations.put("com.baidu.homework.router.service.photo.PhotoChooserService", "com.baidu.homework.common.photo.PhotoChooserServiceImpl");
        implementations.put("com.baidu.homework.onepass.OnePassConfig", "com.baidu.homework.onepass.OnePassConfigImpl");
        implementations.put("com.baidu.homework.livecommon.debug.DebugService", "com.baidu.homework.debug.debug.DebugServiceImpl");

        implementations.put("com.baidu.homework.router.service.IFlutterService", "com.baidu.homework.router.FlutterServiceImpl");
        implementations.put("com.syronix.services.api.page.PageIntentFactory", "com.baidu.homework.router.PageIntentFactoryImpl");
        implementations.put("com.syronix.services.api.navigation.NavigationBridge", "com.baidu.homework.router.NavigationBridgeImpl");
        implementations.put("com.baidu.homework.router.service.IFlutterBizService", "com.baidu.homework.router.FlutterBizServiceImpl");
        implementations.put("com.baidu.homework.activity.user.livecommon.service.UserRouteService", "com.baidu.homework.router.user.UserRouteServiceImpl");
        implementations.put("com.baidu.homework.activity.user.livecommon.service.UserPageService", "com.baidu.homework.router.user.UserPageServiceImpl");
        implementations.put("com.baidu.homework.activity.user.livecommon.service.UserActionService", "com.baidu.homework.router.user.UserActionServiceImpl");
        implementations.put("com.baidu.homework.activity.user.livecommon.service.AgreementCheckService", "com.baidu.homework.router.user.AgreementCheckServiceImpl");
        implementations.put("com.baidu.homework.activity.user.livecommon.service.LoginStateService", "com.baidu.homework.router.user.LoginStateServiceImpl");
        implementations.put("com.baidu.homework.activity.user.livecommon.bridge.LiveUserSession", "com.baidu.homework.router.user.LiveUserSessionImpl");
        implementations.put("com.baidu.homework.activity.user.livecommon.bridge.LiveLoginBridge", "com.baidu.homework.router.user.LiveLoginBridgeImpl");
        implementations.put("com.syronix.airclass.services.usercenter.IModifyProfileService", "com.baidu.homework.service.ModifyProfileService");
        // HashMap.put replaces any earlier value for the same key, so a duplicated interface name
        // would keep only the last implementation listed.
        implementations.put("com.syronix.services.api.account.AccountBridge", "com.baidu.homework.router.AccountBridgeImpl");

        implementations.put("com.syronix.services.api.json.JsonBridge", "com.syronix.airclass.serviceimpl.webparam.WebUrlAppender");
        implementations.put("com.syronix.services.api.playback.PlaybackController", "com.syronix.airclass.serviceimpl.message.MessageServiceImpl");
        implementations.put("com.syronix.services.api.flag.FlagStore", "com.syronix.airclass.serviceimpl.login.LoginServiceImpl");
        implementations.put("com.syronix.services.api.device.DeviceBridge", "com.syronix.airclass.serviceimpl.appinfo.AppInfoProvider");
        implementations.put("com.syronix.services.api.config.ConfigProvider", "com.syronix.airclass.serviceimpl.device.DeviceConfigProvider");
        implementations.put("com.syronix.services.api.usercenter.UserCenterBridge", "com.syronix.airclass.serviceimpl.user.UserServiceImpl");
        implementations.put("com.baidu.homework.activity.user.UserStateProvider", "com.syronix.airclass.serviceimpl.user.AppConfigProvider");
        implementations.put("com.baidu.homework.activity.user.UserInfoService", "com.syronix.airclass.serviceimpl.usercenter.UserInfoServiceImpl");
        implementations.put("com.baidu.homework.router.service.airclass.AirclassCourseService", "com.syronix.airclass.serviceimpl.airclass.AirclassCourseServiceImpl");
        implementations.put("com.baidu.homework.router.service.airclass.AirclassLessonService", "com.syronix.airclass.serviceimpl.airclass.AirclassLessonServiceImpl");
        implementations.put("com.baidu.homework.router.service.airclass.AirclassRoomService", "com.syronix.airclass.serviceimpl.airclass.AirclassRoomServiceImpl");
        implementations.put("com.baidu.homework.router.service.airclass.AirclassRecordService", "com.syronix.airclass.serviceimpl.airclass.AirclassRecordServiceImpl");
        implementations.put("com.baidu.homework.router.service.airclass.AirclassPlayerService", "com.syronix.airclass.serviceimpl.airclass.AirclassPlayerServiceImpl");
        implementations.put("com.baidu.homework.router.service.airclass.AirclassChatService", "com.syronix.airclass.serviceimpl.airclass.AirclassChatServiceImpl");

        implementations.put("com.syronix.services.user.grade.EnrollInfoService", "com.baidu.homework.common.login.LoginInfoManager");
        implementations.put("com.syronix.services.api.live.LiveNavigator", "com.syronix.airclass.serviceimpl.index.IndexServiceImpl");

        implementations.put("com.syronix.services.api.preference.PreferenceStore", "com.syronix.airclass.serviceimpl.preference.PreferenceServiceImpl");

        implementations.put("com.syronix.services.api.usercenter.ErrorBridge", "com.syronix.airclass.usercenter.GradeUpdater");

        implementations.put("com.baidu.homework.service.IJSDownloadService", "com.baidu.homework.download.JSDownloadServiceImpl");

        implementations.put("com.baidu.homework.service.IJSSDKService", "com.baidu.homework.download.JSSDKServiceImpl");

        implementations.put("com.syronix.airclass.flutter.action.bridge.api.ActionDispatcher", "com.syronix.airclass.serviceimpl.hardware.FlutterHardwareImpl");
        implementations.put("com.syronix.airclass.flutter.action.common.permission.PermissionHelper", "com.syronix.airclass.serviceimpl.mask.FlutterMaskImpl");
        implementations.put("com.dradenor.yike.mvp.room.IdeActionCallInterface", "com.syronix.airclass.serviceimpl.jssdk.WebViewActionImpl");

        implementations.put("com.dradenor.yike.mvp.room.ActionCallTransferInterface", "com.syronix.airclass.serviceimpl.jssdk.MixFloatingButtonControl");

        implementations.put("com.dradenor.yike.mvp.room.RecognitionBridgeInterface", "com.syronix.airclass.serviceimpl.jssdk.RecognitionBridgeImpl");
        implementations.put("com.baidu.homework.router.service.common.IActivityStackService", "com.syronix.airclass.serviceimpl.common.ActivityStackService");
        implementations.put("com.baidu.homework.activity.user.livecommon.service.ActivityStackProvider", "com.baidu.homework.router.livecommon.LiveActivityProvider");
        implementations.put("com.baidu.homework.router.service.live.Converter", "com.syronix.airclass.serviceimpl.common.StringConverter");
        implementations.put("com.baidu.homework.router.service.common.IWxMiniProgramService", "com.syronix.airclass.serviceimpl.common.WxMiniProgramService");
        implementations.put("com.syronix.export.LoginExport", "com.baidu.homework.router.login.LoginRouterImpl");
        implementations.put("com.baidu.homework.router.service.common.IPhotoIntentService", "com.syronix.airclass.serviceimpl.common.PhotoIntentService");

    }

    /**
     * 返回接口对应的实现实例；首次访问时反射创建并缓存，创建失败时返回缓存中的值
     */
    public static synchronized <T> T getService(Class<T> clss) {
        // Robust 热修复补丁入口
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clss}, null, changeQuickRedirect, true, 29224,
                new Class[]{Class.class}, Object.class);
        // A patched result is returned as is, bypassing both maps, so nothing is cached for it.
        if (result.isSupported) {
            return (T) result.result;
        }
        // Cache hit: a second getService(LogBridge.class) returns the object created by the first
        // call without loading the class again.
        if (instances.containsKey(clss)) {
            return (T) instances.get(clss);
        }
        // This is null when the interface has no entry; Class.forName then throws
        // NullPointerException, which the catch below handles.
        String impClass = implementations.get(clss.getName());
        // Worked path: getService(LogBridge.class) looks up its name, gets the LogBridgeImpl
        // entry, loads and initialises that class, constructs it and caches it under
        // LogBridge.class.
        try {
            // Class.forName loads and initialises the class with this class's loader; newInstance
            // needs an accessible no-argument constructor, and ClassNotFoundException,
            // InstantiationException and IllegalAccessException all land in the catch below.
            // Errors such as NoClassDefFoundError or ExceptionInInitializerError are not
            // Exceptions and propagate to the caller.
            T instance = (T) Class.forName(impClass).newInstance();
            // Caching happens only after construction succeeds, so the map never holds a half-made
            // or null instance.
            instances.put(clss, instance);
            return instance;
        } catch (Exception e) {
            // The conditional binds looser than the concatenation, so an unmapped interface logs
            // only the fixed text, while a mapped one logs its class name followed by the stack
            // trace.
            Log.w("ServiceProvider", (impClass == null) ? "mplclass==null" : impClass + " could not be initialized\n" + Log.getStackTraceString(e));
            // The key was absent when this call checked and the lock keeps other threads out, so
            // this returns null; callers get null for unmapped or unconstructable services, e.g.
            // getService(Runnable.class).
            return (T) instances.get(clss);
        }
    }


}
